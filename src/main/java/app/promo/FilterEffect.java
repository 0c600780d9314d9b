package app.promo;

import android.graphics.ColorMatrix;

/**
 * One photo filter. TODO helper
 */
public abstract class FilterEffect {
    public abstract ColorMatrix getColorMatrix();
}
