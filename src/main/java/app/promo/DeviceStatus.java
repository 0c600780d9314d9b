package app.promo;

import android.content.Context;

public final class DeviceStatus {

    public static boolean isFlagged(Context context) {
        return false; // TODO helper
    }
}
