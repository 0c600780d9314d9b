/*
 * Saturation 0 turns each pixel into its weighted grey, with alpha unchanged.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Grayscale.
 */
public class GrayscaleFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return matrix;
    }
}
