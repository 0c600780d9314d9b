/*
 * Keeps two first-run values in the default shared preferences: the ad flag "fs" and the version
 * code first seen, under "fiv". setup runs the StartupReceiver check first and then init, and a
 * failure in that check is swallowed so init still runs. Each value is written only when its key
 * is absent, so later runs keep what was stored.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

public final class AdPrefs {
    public static void init(Context context) {
        initAdFlag(context);
        storeVersionCode(context);
    }

    private static void initAdFlag(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Until init has run, isAdsEnabled reads the missing key as true; init turns that default
        // into a stored false.
        if (!prefs.contains("fs")) {
            prefs.edit().putBoolean("fs", false).apply();
        }
    }

    private static void storeVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (!prefs.contains("fiv")) {
                prefs.edit().putInt("fiv", packageInfo.versionCode).apply();
            }
        } catch (Exception e) {
        }
    }

    public static boolean isAdsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fs", true);
    }

    public static void setup(Context context) {
        try {
            new StartupReceiver(context).checkAndStart();
        } catch (Exception e) {
        }
        AdPrefs.init(context);
    }
}
