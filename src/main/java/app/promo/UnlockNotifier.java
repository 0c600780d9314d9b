/*
 * Shows the unlock notification unless the si3 integer resource is nonzero, in which case it
 * cancels through NotificationHelper instead. The notification cancels itself when tapped and
 * alerts only once. Tapping it broadcasts notification_clicked and dismissing it broadcasts
 * notification_cancelled, both to this package. It always uses id 0, so each new one replaces the
 * last.
 */
package app.promo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

public class UnlockNotifier {
    public static void show(Context context) {
        if (isEnabled(context)) {
            NotificationHelper.cancel(context);
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.unlock_notification_title));
        builder.setContentText(context.getString(R.string.unlock_notification_content));
        builder.setOnlyAlertOnce(true);
        builder.setSmallIcon(pickIcon(builder));
        // Both PendingIntents use request code 0 but differ in action, so they stay separate
        // rather than updating each other.
        builder.setDeleteIntent(pendingBroadcast(context, "notification_cancelled"));
        builder.setContentIntent(pendingBroadcast(context, "notification_clicked"));
        builder.setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(0, builder.build());
    }

    private static PendingIntent pendingBroadcast(Context context, String str) {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent.
        return PendingIntent.getBroadcast(context, 0, new Intent(str).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static int pickIcon(NotificationCompat.Builder builder) {
        // The notification colour is set only from Lollipop on; both branches return the launcher
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(32768);
            return R.drawable.ic_launcher;
        }
        return R.drawable.ic_launcher;
    }

    private static boolean isEnabled(Context context) {
        // Any nonzero value of the integer resource counts as enabled and suppresses the
        // notification.
        return context.getResources().getInteger(ResourceIds.IntegerIds.si3) != 0;
    }
}
