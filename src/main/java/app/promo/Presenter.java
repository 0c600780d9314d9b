package app.promo;

import android.app.Activity;

/**
 * The ads of a BaseActivity: a container shown and filled while online, an interstitial after a
 * change.
 */
public class Presenter {
    private final Activity activity;
    private final AdController adManager;

    public Presenter(Activity activity) {
        this.activity = activity;
        this.adManager = new AdController(activity, null);
    }

    public void attach(Activity activity, int containerId) {
        ConnectionCheckHelper.check(activity, containerId, adManager);
    }

    public void refresh() {
        InterstitialShower.showInterstitial((ResultProvider) activity);
    }

    public AdController getAdManager() {
        return adManager;
    }
}
