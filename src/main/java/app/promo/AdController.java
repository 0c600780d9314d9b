package app.promo;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity's ads: its factory, an interstitial it shows, and the lifecycle calls it forwards.
 */
public class AdController {
    private final Activity activity;
    private final ItemFactory factory = new PromoItemFactory();
    private AdTypeBase.BaseAdCore interstitial;
    private boolean showWhenLoaded;
    private boolean paused;

    public AdController(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public ItemFactory getAdFactory() {
        return factory;
    }

    /**
     * A request for an ad of the given type; its callback gets the ad once loaded.
     */
    public AdTypeBase.AdRequest createRequest(Activity activity, int type) {
        return new AdTypeBase.AdRequest((AdRequestBase) factory.createItem(activity, type));
    }

    /**
     * Nothing loads on creation: the interstitial loads when it is shown or preloaded.
     */
    public void onActivityCreate() {
    }

    public void onActivityPause() {
        paused = true;
        if (interstitial != null) {
            interstitial.onHide();
        }
    }

    public void onActivityResume() {
        paused = false;
        if (interstitial != null) {
            interstitial.onShow();
        }
    }

    public void onActivityDestroy() {
        if (interstitial != null) {
            interstitial.onRelease();
        }
        interstitial = null;
    }

    /**
     * Shows the interstitial now if it is loaded, else loads it and shows it once loaded.
     */
    public void showAd() {
        if (interstitial != null && interstitial.isReady()) {
            if (!paused) {
                showWhenLoaded = false;
                interstitial.show(activity);
                interstitial = null;
            }
            return;
        }
        showWhenLoaded = true;
        preloadAd();
    }

    /**
     * Loads an interstitial unless one is already loading or loaded and not yet shown.
     */
    public void preloadAd() {
        if (interstitial != null) {
            return;
        }
        AdTypeBase.AdRequest request = createRequest(activity, 11);
        interstitial = (AdTypeBase.BaseAdCore) request.getAd();
        request.setCallback(new ActivityStepCallback() {
            @Override
            public void onResult(ActivityStep step) {
                if (showWhenLoaded && !paused && !activity.isFinishing()) {
                    showWhenLoaded = false;
                    interstitial = null;
                    step.show(activity);
                }
            }
        });
        interstitial.load();
    }
}
