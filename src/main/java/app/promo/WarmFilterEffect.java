/*
 * Red is multiplied by 1.2 and blue by 0.8, so 200 becomes 240 and 160.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Warm: more red, less blue.
 */
public class WarmFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1.2f, 1f, 0.8f, 1f);
        return matrix;
    }
}
