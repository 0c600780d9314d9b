package app.promo;

import android.content.Context;

import com.android.crosspromote.model.App;

/**
 * TODO helper
 */
public class AppFilter {
    private final Context context;
    private final CachingAppLoader loader;
    private final PlayStoreFetcher fetcher;

    public AppFilter(Context context, CachingAppLoader loader, PlayStoreFetcher fetcher) {
        this.context = context;
        this.loader = loader;
        this.fetcher = fetcher;
    }

    public App resolve(App app) {
        return app;
    }
}
