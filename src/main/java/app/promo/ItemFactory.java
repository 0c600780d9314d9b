package app.promo;

import android.app.Activity;

/**
 * Builds the ad items an activity asks for by number (7 the interstitial, 8 the native ads).
 */
public interface ItemFactory {
    Object createItem(Activity activity, int item);
}
