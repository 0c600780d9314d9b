package app.promo;

import com.android.crosspromote.model.App;

/**
 * TODO helper: fetches an app's store page
 */
public class PlayStoreFetcher implements AppProcessor {

    @Override
    public App process(App app) throws Exception {
        throw new AppFetchException();
    }
}
