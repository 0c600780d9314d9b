/*
 * Turns the picture grey, then applies 2x - 128 to each channel: grey 100 becomes 72, and 200
 * becomes 272, clamped to 255.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Noir: grayscale with doubled contrast.
 */
public class NoirFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        matrix.postConcat(new ColorMatrix(new float[] {
                2, 0, 0, 0, -128,
                0, 2, 0, 0, -128,
                0, 0, 2, 0, -128,
                0, 0, 0, 1, 0}));
        return matrix;
    }
}
