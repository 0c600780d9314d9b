package app.promo;

import android.graphics.ColorMatrix;

/**
 * Channel swap: red from blue, green from red, blue from green.
 */
public class ChannelSwapFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(new float[] {
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0});
    }
}
