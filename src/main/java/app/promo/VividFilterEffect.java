/*
 * Pushes every colour twice as far from its grey value; alpha is unchanged.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Vivid: doubled saturation.
 */
public class VividFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2);
        return matrix;
    }
}
