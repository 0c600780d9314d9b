/*
 * Stores a rated flag in the default shared preferences. isRated returns false until markRated
 * writes true with an asynchronous apply, and nothing here sets it back.
 */
package app.promo;

import android.content.Context;
import android.preference.PreferenceManager;

public class RatingPrefs {
    public static boolean isRated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rated", false);
    }

    public static void markRated(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("rated", true).apply();
    }
}
