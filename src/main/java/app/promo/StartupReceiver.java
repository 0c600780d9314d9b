package app.promo;

import android.content.Context;

public class StartupReceiver {
    private final Context context;

    public StartupReceiver(Context context) {
        this.context = context;
    }

    public void checkAndStart() {
        // TODO helper
    }

    public static boolean isDsfSet(Context context) {
        return PrefsBase.prefs(context).getBoolean("dsf", false);
    }
}
