/*
 * Creates a new type-9 ad on every call, shows it as soon as it loads unless the activity is
 * finishing, and runs the callback when it closes.
 */
package app.promo;

import android.app.Activity;

/**
 * The rewarded unlock: loads a video ad, shows it and calls back once it has been watched.
 */
public class UnlockAd {

    public interface Callback {
        void onComplete();
    }

    public static void show(final Activity activity, final Callback callback) {
        final AdMobInterstitial ad = new AdMobInterstitial(activity);
        ad.setType(9);
        ad.setListener(new PromoCallbacks() {
            @Override
            public void onLoaded(AdRequestBase loaded) {
                // Skips showing over an activity that is going away; in that case the callback
                // never runs.
                if (!activity.isFinishing()) {
                    loaded.show(activity);
                }
            }

            @Override
            public void onOpened(AdRequestBase opened) {
            }

            @Override
            public void onClosed(AdRequestBase closed) {
                // Runs whenever a shown ad closes; a failed load reaches no callback at all.
                callback.onComplete();
            }

            @Override
            public void onFailed(AdRequestBase failed) {
            }

            @Override
            public void onLeftApplication(AdRequestBase left) {
            }
        });
        // Loading starts the chain; every later step happens in the listener above.
        ad.load();
    }
}
