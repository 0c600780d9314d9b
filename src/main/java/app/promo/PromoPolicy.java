/*
 * Availability follows StartupReceiver.isDsfSet, while isForced is always false.
 */
package app.promo;

import android.content.Context;

public final class PromoPolicy extends AbstractCheck {

    @Override
    public boolean isAllowed(Context context) {
        return StartupReceiver.isDsfSet(context);
    }

    @Override
    public boolean isForced(Context context) {

        return false;
    }
}
