package app.promo;

import android.app.Activity;

/**
 * Builder of the interstitial (type 7) that an activity hosts; the activity gets its events when it
 * implements PromoCallbacks.
 */
public class BaseDialogAd {
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public BaseAdWithHost build() {
        AdMobInterstitial ad = new AdMobInterstitial(activity);
        ad.setType(7);
        if (activity instanceof PromoCallbacks) {
            ad.setListener((PromoCallbacks) activity);
        }
        return new BaseAdWithHost(ad);
    }
}
