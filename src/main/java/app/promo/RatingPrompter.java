package app.promo;

import android.content.Context;

/**
 * Opens an app's store page.
 */
public final class RatingPrompter {

    public static void show(Context context, String packageName) {
        AppPageLauncher.openAppPage(context, packageName);
    }
}
