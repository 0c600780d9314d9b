package app.promo;

import android.graphics.ColorMatrix;

/**
 * Hue shift: colours turned 120 degrees around the red axis.
 */
public class HueShiftFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(0, 120);
        return matrix;
    }
}
