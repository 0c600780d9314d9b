/*
 * Shows the unlock notification through UnlockNotifier for any broadcast whose intent targets this
 * app's package. Intents with no package, or for another package, are ignored.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class PackageReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getPackage();
        if (str != null && str.equals(context.getPackageName())) {
            UnlockNotifier.show(context);
        }
    }
}
