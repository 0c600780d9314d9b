/*
 * Each colour channel becomes 255 minus itself and alpha is kept, so red 200 becomes 55.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Negative.
 */
public class NegativeFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(new float[] {
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }
}
