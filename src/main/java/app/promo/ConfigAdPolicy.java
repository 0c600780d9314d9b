/*
 * An ad check driven solely by AdConfig: both the normal and the strict check allow ads whenever
 * its state is nonzero, and ads are never forced.
 */
package app.promo;

import android.content.Context;

public final class ConfigAdPolicy extends AbstractCheck {
    @Override
    public boolean isAllowed(Context context) {
        return isEnabled(context);
    }

    @Override
    public boolean isAllowedStrict(Context context) {
        return isEnabled(context);
    }

    @Override
    public boolean isForced(Context context) {
        return false;
    }

    private boolean isEnabled(Context context) {
        return 0 != AdConfig.getState(context);
    }
}
