/*
 * Combines the image cache and the app database behind one AppProcessor: loading fills in images
 * and then data, and saving writes data and then images. An app counts as available only when both
 * the stored record and the thumbnail file exist, while isCachedLocally checks the screenshots
 * alone.
 */
package app.promo;

import com.android.crosspromote.model.App;

public class CachingAppLoader implements AppProcessor {
    private AppDatabase database;
    private AppImageCache cache;

    public CachingAppLoader(AppDatabase database, AppImageCache imageCache) {
        this.database = database;
        this.cache = imageCache;
    }

    @Override
    public App process(App input) throws Exception {
        input = cache.process(input);
        input = database.process(input);
        return input;
    }

    public boolean isAvailable(App app) {
        return database.isStored(app) && cache.isCached(app);
    }

    public boolean isCachedLocally(App app) {
        return cache.hasCachedImages(app);
    }

    public void save(App app) throws Exception {
        database.saveApp(app);
        cache.save(app);
    }
}
