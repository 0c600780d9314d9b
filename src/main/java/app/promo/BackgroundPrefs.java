/*
 * Reads the bgen flag from the default shared preferences. It counts as enabled when the key has
 * never been written.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class BackgroundPrefs {
    public static boolean isBackgroundEnabled(Context context) {
        return prefs(context).getBoolean("bgen", true);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
