package app.promo;

import android.app.Activity;

/**
 * Something an activity can show, tagged with its type (7 the interstitial, 8 the native adapter).
 */
public interface ActivityStep {
    void show(Activity activity);

    int getType();
}
