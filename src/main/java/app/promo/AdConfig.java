package app.promo;

import android.content.Context;

public final class AdConfig {

    public static int getMode() {
        return 0; // TODO helper
    }

    public static int getState(Context context) {
        return 0; // TODO helper
    }
}
