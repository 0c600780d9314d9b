package app.promo;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * The rating prompt and the delayed rating notification that DelayedLaunchService posts (id 0).
 * Both ask only until the user has rated.
 */
public final class NotificationHelper {

    /**
     * Stops a pending delayed notification and removes the one shown.
     */
    public static void cancel(Context context) {
        if (DelayedLaunchService.instance != null) {
            DelayedLaunchService.instance.stopSelf();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    /**
     * While images are still locked: the unlock notification, opening the image grid, after the
     * delay.
     */
    public static void schedule(Context context) {
        startTimer(context, true);
    }

    /**
     * Stars 4-5 or none (GOOD) open the store page; either way the app counts as rated.
     */
    public static void showRating(final Activity activity) {
        if (RatingPrefs.isRated(activity)) {
            return;
        }
        new RatingDialog(activity, new RatingDialog.RatingListener() {
            @Override
            public void onRated(Refreshable refreshable, RatingDialog.Rating rating) {
                RatingPrefs.markRated(activity);
                if (rating == RatingDialog.Rating.GOOD) {
                    AppPageLauncher.openAppPage(activity);
                }
            }

            @Override
            public void onCancelled() {
                // Not rated: the prompt comes again on a later visit.
            }
        }).show();
    }

    /**
     * When nothing is locked: the plain rating notification after the delay.
     */
    public static void showDefault(Activity activity) {
        if (!RatingPrefs.isRated(activity)) {
            startTimer(activity, false);
        }
    }

    private static void startTimer(Context context, boolean unlock) {
        context.startService(new Intent(context, DelayedLaunchService.class)
                .putExtra("timer", context.getResources().getInteger(R.integer.rating_notification_delay))
                .putExtra("class", AppListActivity.class.getName())
                .putExtra("unlock", unlock));
    }
}
