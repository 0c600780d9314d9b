package app.promo;

import android.app.Activity;

/**
 * The app's ad items: 7 a BaseDialogAd for the interstitial, 8 a NativeAdBuilder for the
 * cross-promotion cards; any other number an AdMobInterstitial of that type.
 */
public class PromoItemFactory implements ItemFactory {

    @Override
    public Object createItem(Activity activity, int item) {
        switch (item) {
            case 7:
                return new BaseDialogAd();
            case 8:
                return new NativeAdBuilder(activity);
            default:
                AdMobInterstitial ad = new AdMobInterstitial(activity);
                ad.setType(item);
                return ad;
        }
    }
}
