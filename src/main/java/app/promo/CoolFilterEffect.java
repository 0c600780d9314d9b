/*
 * Multiplies red by 0.8 and blue by 1.2, with green and alpha unchanged, so a red of 100 becomes
 * 80.
 */
package app.promo;

import android.graphics.ColorMatrix;

/**
 * Cool: less red, more blue.
 */
public class CoolFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.8f, 1f, 1.2f, 1f);
        return matrix;
    }
}
