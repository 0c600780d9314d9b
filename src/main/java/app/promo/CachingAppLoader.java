package app.promo;

import com.android.crosspromote.model.App;

public class CachingAppLoader implements AppProcessor {
    private AppDatabase remote;
    private AppImageCache cache;

    public CachingAppLoader(AppDatabase dao, AppImageCache imageCache) {
        this.remote = dao;
        this.cache = imageCache;
    }

    @Override
    public App process(App input) throws Exception {
        // The local cache runs first, so a missing icon throws before the database is asked.
        input = cache.process(input);
        input = remote.process(input);
        return input;
    }

    public boolean isAvailable(App app) {
        // Available only if both the database record and the icon file exist.
        return remote.isStored(app) && cache.isCached(app);
    }

    public boolean isCachedLocally(App app) {
        return cache.hasCachedImages(app);
    }

    public void save(App app) throws Exception {
        // The database record is saved first; if the image write fails, the record stays.
        remote.saveApp(app);
        cache.save(app);
    }
}
