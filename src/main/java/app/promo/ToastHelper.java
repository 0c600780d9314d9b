/*
 * Shows a toast from any thread by posting to the activity's UI thread.
 */
package app.promo;

import android.app.Activity;
import android.widget.Toast;

@SuppressWarnings("all")
public class ToastHelper {

    public static void showToast(final Activity activity, final String message) {
        showToastWithDuration(activity, message, false);
    }

    public static void showToastWithDuration(final Activity activity, final String message, final boolean ld) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // ld true gives a long toast; false gives a short one.
                Toast.makeText(activity, message, ld ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();

            }
        });
    }
}
