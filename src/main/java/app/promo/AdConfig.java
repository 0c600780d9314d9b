package app.promo;

import android.content.Context;

public final class AdConfig {

    /**
     * The ad wrapper mode set for the process by the system property ad.mode; 0 when unset.
     */
    public static int getMode() {
        return Integer.getInteger("ad.mode", 0);
    }

    /**
     * 1 while the stored ad setting "fs" (AdPrefs) is on, else 0.
     */
    public static int getState(Context context) {
        return AdPrefs.isAdsEnabled(context) ? 1 : 0;
    }
}
