package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Base of the preference-backed counters: every value lives in the default shared preferences.
 */
public class PrefsBase {

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return prefs(context);
    }

    /**
     * Adds one to the count stored under key (0 when missing) and returns the new count.
     */
    public static int increment(Context context, String key) {
        int count = prefs(context).getInt(key, 0) + 1;
        putInt(context, key, count);
        return count;
    }

    public static void reset(Context context, String key) {
        putInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
