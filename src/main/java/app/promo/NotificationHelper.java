package app.promo;

import android.app.Activity;
import android.content.Context;

public final class NotificationHelper {

    public static void cancel(Context context) {
        // TODO helper
    }

    public static void schedule(Context context) {
        // TODO helper
    }

    public static void showRating(Activity activity) {
        // TODO helper
    }

    public static void showDefault(Activity activity) {
        // TODO helper
    }
}
