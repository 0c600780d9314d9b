/*
 * Builds and posts a dismissable notification with the app's icon and name and a randomly chosen
 * rating message. The notification opens the given activity class. The request code and the "rci"
 * extra both come from an enum index read by reflection.
 */
package app.promo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.lang.reflect.Field;
import java.util.Random;

@SuppressWarnings("all")
public final class RatingNotifier {

    private Context context;

    public RatingNotifier(Context context) {

        this.context = context;
    }

    public void showNotification(Class<?> clazz, boolean unlocked) throws Exception {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(pickMessage(unlocked));

        builder.setOngoing(false);
        builder.setAutoCancel(true);

        // The index is computed fresh on every call; any reflection failure propagates to the
        // caller.
        Field field = DynamicLoader.resolveClass("o.vt").getField("nf");
        int index = EnumBridge.enumIndexOf((Enum<?>) field.get(null));

        Intent intent = new Intent(context, clazz);
        intent.putExtra("rci", index);
        // With FLAG_UPDATE_CURRENT, a pending intent that already has this request code gets its
        // extras replaced rather than duplicated.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new notification replaces the previous one.
        notificationManager.notify(0, builder.build());
    }

    private String pickMessage(boolean unlocked) {
        Random random = new Random(System.currentTimeMillis());

        String[] messages;

        if (unlocked) {
            messages = context.getResources().getStringArray(R.array.unlock_rating_notifications);
        } else {
            messages = context.getResources().getStringArray(R.array.rating_notifications);
        }

        // An empty string array makes nextInt(0) throw IllegalArgumentException.
        return messages[random.nextInt(messages.length)];
    }
}
