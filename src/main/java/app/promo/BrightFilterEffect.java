/*
 * Adds 40 to red, green and blue and leaves alpha alone, so 100 becomes 140; results are capped at
 * 255.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Bright: 40 added to each channel.
 */
public class BrightFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(new float[] {
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0});
    }
}
