package app.promo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * Shows the ad container only while the device is online, and then has the ads preloaded.
 */
public class ConnectionCheckHelper {

    public static void check(Activity activity, int containerId, AdController adController) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean online = info != null && info.isConnected();
        View container = activity.findViewById(containerId);
        if (container != null) {
            container.setVisibility(online ? View.VISIBLE : View.GONE);
        }
        if (online) {
            adController.preloadAd();
        }
    }
}
