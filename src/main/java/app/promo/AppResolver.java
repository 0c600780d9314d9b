package app.promo;

import android.content.Context;

import com.android.crosspromote.model.App;

/**
 * Resolves a promoted app: from the local cache and database when both hold it, else fetched from
 * its store page, then saved and cached. An app that cannot be had comes back not online.
 */
public class AppResolver {
    private final CachingAppLoader loader;
    private final PlayStoreFetcher fetcher;

    public AppResolver(Context context, CachingAppLoader loader, PlayStoreFetcher fetcher) {
        this.loader = loader;
        this.fetcher = fetcher;
    }

    public App resolve(App app) {
        try {
            if (loader.isAvailable(app)) {
                loader.process(app);
            } else {
                fetcher.process(app);
                loader.save(app);
            }
            app.setOnline(true);
        } catch (Exception e) {
            app.setOnline(false);
        }
        return app;
    }
}
