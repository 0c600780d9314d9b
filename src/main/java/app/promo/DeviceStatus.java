package app.promo;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

public final class DeviceStatus {

    /**
     * Flagged when the build's code name or brand, in lower case, is one of VersionNames'.
     */
    public static boolean isFlagged(Context context) {
        return Arrays.asList(VersionNames.code).contains(Build.VERSION.CODENAME.toLowerCase(Locale.US))
                || Arrays.asList(VersionNames.brand).contains(Build.BRAND.toLowerCase(Locale.US));
    }
}
