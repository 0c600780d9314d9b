package app.promo;

import android.graphics.ColorMatrix;

/**
 * One photo filter: a colour matrix applied to every pixel (see ImageFilter).
 */
public abstract class FilterEffect {
    public abstract ColorMatrix getColorMatrix();
}
