/*
 * Told whether a promoted app loaded or failed, given the App both ways.
 */
package app.promo;

import com.android.crosspromote.model.App;

public interface AppResultListener {
    void onLoaded(App app);

    void onFailed(App app);
}
