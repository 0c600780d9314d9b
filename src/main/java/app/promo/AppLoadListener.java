package app.promo;

import com.android.crosspromote.model.App;

/**
 * Listener for a load that reports each app and then a final completion.
 */
public interface AppLoadListener {

    void onFinished();

    void onLoaded(App app);
}
