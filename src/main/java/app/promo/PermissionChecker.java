package app.promo;

import android.app.Activity;

/**
 * TODO helper
 */
public final class PermissionChecker {

    public static void attach(Activity activity, int toolbarId, Presenter presenter) {
    }

    public static void detach(Activity activity) {
    }
}
