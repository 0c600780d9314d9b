package app.promo;

import android.content.Context;

/**
 * Sets the promo parts going when the application starts.
 */
public final class AppBootstrap {

    public static void init(Context context) {
        AdPrefs.setup(context);
    }
}
