/*
 * Wraps a BaseAdCore so that show is skipped while the host is paused. pause, resume and destroy
 * forward to the ad's onHide, onShow and onRelease, and isReady and load pass straight through.
 */
package app.promo;

import android.app.Activity;

/**
 * An ad bound to its host activity's lifecycle: paused ads are not shown.
 */
public class BaseAdWithHost {
    private final AdTypeBase.BaseAdCore ad;
    private boolean paused;

    public BaseAdWithHost(AdTypeBase.BaseAdCore ad) {
        this.ad = ad;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(Activity activity) {
        if (!paused) {
            ad.show(activity);
        }
    }

    public void load() {
        ad.load();
    }

    public void pause() {
        paused = true;
        ad.onHide();
    }

    public void resume() {
        paused = false;
        ad.onShow();
    }

    public void destroy() {
        ad.onRelease();
    }
}
