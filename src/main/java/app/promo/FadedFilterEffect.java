/*
 * Halves saturation first, then scales each channel by 0.7 and adds 50 to red, 45 to green and 30
 * to blue, so black becomes 50, 45, 30.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Faded: half saturation and a washed-out, low-contrast tone.
 */
public class FadedFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        matrix.postConcat(new ColorMatrix(new float[] {
                0.7f, 0, 0, 0, 50,
                0, 0.7f, 0, 0, 45,
                0, 0, 0.7f, 0, 30,
                0, 0, 0, 1, 0}));
        return matrix;
    }
}
