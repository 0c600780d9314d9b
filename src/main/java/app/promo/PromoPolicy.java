/*
 * Availability follows StartupReceiver.isDsfSet, while shouldShow is always false.
 */
package app.promo;

import android.content.Context;

public final class PromoPolicy extends AbstractCheck {

    @Override
    public boolean isAvailable(Context context) {
        return StartupReceiver.isDsfSet(context);
    }

    @Override
    public boolean shouldShow(Context context) {

        return false;
    }
}
