package app.promo;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * The kinds of ad requests: ads that load on their own, ads shown within an activity's session,
 * and the request that hands a loaded ad to its callback.
 */
public final class AdTypeBase {

    /**
     * An ad that loads on its own and carries the network extras of AdHolder; start() begins
     * loading it. Showing does nothing unless a subclass shows something.
     */
    public abstract static class BaseAdCore extends AdRequestBase {

        public BaseAdCore(Context context) {
            super(context);
        }

        public abstract boolean isReady();

        public void start() {
            load();
        }

        @Override
        public void show(Activity activity) {
        }

        /**
         * The extras of AdHolder's provider, or none when no provider is set.
         */
        public Map<String, String> getNetworkExtras() {
            ExtraParamsProvider provider = AdHolder.adProvider;
            Map<String, String> extras = provider != null ? provider.getNetworkExtras() : null;
            return extras != null ? extras : Collections.<String, String>emptyMap();
        }
    }

    /**
     * An ad shown within an activity's session; it is ready once marked loaded.
     */
    public abstract static class BaseAdSession extends AdRequestBase {

        public BaseAdSession(Context context) {
            super(context);
        }

        public boolean isReady() {
            return loaded;
        }
    }

    /**
     * Hands its ad to the callback once the ad has loaded.
     */
    public static class AdRequest implements PromoCallbacks {
        private final AdRequestBase ad;
        private ActivityStepCallback callback;

        public AdRequest(AdRequestBase ad) {
            this.ad = ad;
            ad.setListener(this);
        }

        public void setCallback(ActivityStepCallback callback) {
            this.callback = callback;
        }

        public AdRequestBase getAd() {
            return ad;
        }

        @Override
        public void onLoaded(AdRequestBase loaded) throws Exception {
            if (callback != null) {
                callback.onResult(loaded);
            }
        }

        @Override
        public void onOpened(AdRequestBase ad) {
        }

        @Override
        public void onClosed(AdRequestBase ad) {
        }

        @Override
        public void onFailed(AdRequestBase ad) {
        }

        @Override
        public void onLeftApplication(AdRequestBase ad) {
        }
    }
}
