/*
 * An ad that never loads and never reports ready, so callers that check isReady never show it.
 */
package app.promo;

import android.content.Context;

import app.promo.AdTypeBase.BaseAdCore;

public class NullPromo extends BaseAdCore {

    public NullPromo(Context context) {
        super(context);
    }

    @Override
    public void load() {

    }

    @Override
    public boolean isReady() {
        return false;
    }
}
