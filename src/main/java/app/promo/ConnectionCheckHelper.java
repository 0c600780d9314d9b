package app.promo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * Shows the ad container only while the device is online. It loads nothing itself: every
 * AdMobInterstitial shares one ad, so a load here would replace the one the activity prepared.
 */
public class ConnectionCheckHelper {

    public static void check(Activity activity, int containerId, AdController adController) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        View container = activity.findViewById(containerId);
        if (container != null) {
            container.setVisibility(info != null && info.isConnected() ? View.VISIBLE : View.GONE);
        }
    }
}
