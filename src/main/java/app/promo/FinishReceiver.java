/*
 * Lets one call finish many activities. registerFinishReceiver attaches a receiver for an activity
 * to the app's LocalBroadcastManager, and sendFinishBroadcast sends an intent whose action is
 * built by the same decodeAction call, so each registered activity that has not been destroyed
 * gets finish called. Sender and receivers match only while both pass identical arguments derived
 * from keyBytes. Each registration also installs lifecycle callbacks that unregister the receiver,
 * and then themselves, when that activity is destroyed.
 */
package app.promo;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public final class FinishReceiver extends BroadcastReceiver {
    /**
     * Input to decodeAction. Changing any byte it reads changes the action, and sender and
     * receivers then stop matching.
     */
    private static final byte[] keyBytes = {31, -76, -105, 2, 12, -2, -63, 51, 2, 17, -11, 6, -1, -64, 70, -12, 1, 10, -69, 19, 34, 17, -11, 6, -1};
    private static int seed = 238;
    /**
     * The activity this receiver finishes; it is referenced until the registration is removed.
     */
    private Activity activity;

    public FinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any exception thrown by finish is ignored.
            this.activity.finish();
        } catch (Exception unused) {
        }
    }

    public static void registerFinishReceiver(final Activity activity) {
        byte b;
        final FinishReceiver receiver = new FinishReceiver(activity);
        // The arguments here must stay identical to those in sendFinishBroadcast for the filter to
        // match the sent action.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(decodeAction((byte) (keyBytes[16] - 1), b = keyBytes[12], (byte) (b + 1)).intern()));
        // The receiver goes when its activity is destroyed, so the manager does not keep the
        // activity alive.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Only the activity this registration was made for triggers cleanup; the
                // destruction of any other activity is ignored.
                if (destroyed == activity) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
                    // Removes this callback object as well, so nothing from this registration
                    // remains after its activity is gone.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            // The remaining callbacks exist only to satisfy the interface and do nothing.
            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }
        });
    }

    public static void sendFinishBroadcast(Context context) {
        byte b;
        // Delivered only inside this process through LocalBroadcastManager, reaching every
        // receiver currently registered for the action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(decodeAction((byte) (keyBytes[16] - 1), b = keyBytes[12], (byte) (b + 1)).intern()));
    }

    // Builds the broadcast action from the key bytes.
    private static String decodeAction(byte b, int i, short s) {
        int index = i + 4;
        // The output length depends on s alone: 22 - 3 * s bytes.
        int length = 22 - s * 3;
        byte[] table = keyBytes;
        int pos = 0;
        int value = b * 4 + 99;
        byte[] bArr = new byte[length];
        if (table == null) {
            value = length + value;
        }
        // index is incremented before the first table read, so reading starts at i + 5. The first
        // byte is the start value itself, and each later byte adds the next table byte to the
        // previous one.
        while (true) {
            index++;
            bArr[pos++] = (byte) value;
            if (pos == length) {
                // The String(byte[], int) constructor with high byte 0 turns each byte into the
                // char with the same unsigned value.
                return new String(bArr, 0);
            }
            value += table[index];
        }
    }
}
