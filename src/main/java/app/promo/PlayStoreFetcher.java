package app.promo;

import com.android.crosspromote.model.App;

import org.jsoup.Jsoup;

/**
 * Fetches an app's store page and reads it into the App with the page scraper. The page address is
 * the system property promo.store.page followed by the package name; with no address set there is
 * nothing to fetch and the app cannot be had.
 */
public class PlayStoreFetcher implements AppProcessor {
    private final Callback scraper = new AppIconScraper();

    @Override
    public App process(App app) throws Exception {
        String address = System.getProperty("promo.store.page");
        if (address == null) {
            throw new AppFetchException();
        }
        scraper.loadIconFromDocument(Jsoup.connect(address + app.getPackageName()).get(), app);
        return app;
    }
}
