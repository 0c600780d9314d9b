/*
 * Scales each colour channel by 1.5 and subtracts 64, so 128 stays 128 while 200 becomes 236 and
 * 50 becomes 11.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Contrast: 1.5 times around mid grey.
 */
public class ContrastFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(new float[] {
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0});
    }
}
