package app.promo;

import android.app.Activity;

/**
 * TODO helper
 */
public class Presenter {
    private final AdController adManager;

    public Presenter(Activity activity) {
        this.adManager = new AdController(activity, null);
    }

    public void attach(Activity activity, int containerId) {
    }

    public void refresh() {
    }

    public AdController getAdManager() {
        return adManager;
    }
}
