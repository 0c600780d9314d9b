/*
 * Robolectric tests for the cross-promotion grid and the classes that load its apps. They run
 * against a local HttpServer whose address goes into the promo.store.page system property; it
 * records every request path and answers with a plain page, or a 404 for paths ending in "gone".
 * save stores apps through CachingAppLoader into AppDatabase and AppImageCache, so a test can tell
 * cached apps, which need no request, from apps that are fetched. Loads run on background threads,
 * so several tests poll in at most 200 rounds of 25 ms before draining the main looper.
 */
package app.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.crosspromote.model.App;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CrossPromoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written from the server's handler thread and read from the test thread, which is why the
     * list is synchronized.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AppDatabase database = new AppDatabase(app);
    private final CachingAppLoader loader = new CachingAppLoader(database, new AppImageCache(app));
    private HttpServer server;

    @Before
    public void serveStorePages() throws Exception {
        // Plain store pages (nothing for the icon scraper to take); "gone" apps have no page.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            byte[] page = "<html><body><p>A store page</p></body></html>".getBytes();
            // The length sent is the page's size for both answers; a path such as
            // /details?id=com.example.gone gets 404.
            exchange.sendResponseHeaders(uri.endsWith("gone") ? 404 : 200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // Port 0 in create lets the system choose, so the real port is read back here; app ids are
        // added after "id=".
        System.setProperty("promo.store.page", "http://127.0.0.1:" + server.getAddress().getPort() + "/details?id=");
    }

    @After
    public void stop() {
        // Runs after each test, so every test starts its own server and property.
        System.clearProperty("promo.store.page");
        server.stop(0);
        database.close();
    }

    /**
     * Builds an app with a fixed short description, age 12 and an 8x8 bitmap, and stores it
     * through the caching loader so later lookups find it without a request.
     */
    private App save(String packageName, String title, float rating) throws Exception {
        App saved = new App(packageName);
        saved.setTitle(title);
        saved.setShortDescription(title + " in short");
        saved.setRating(rating);
        saved.setAgeRestriction(12);
        saved.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        loader.save(saved);
        return saved;
    }

    @Test
    public void gridShowsCachedAppsAsCardsWhoseButtonOpensTheStorePage() throws Exception {
        List<App> promoted = PromoAppList.getPromoApps(app);
        // Sorted so that the first, second and third entries are the same on every run; the first
        // is left out of the cache.
        Collections.sort(promoted);
        String missing = promoted.get(0).getPackageName();
        String shown = promoted.get(1).getPackageName();
        save(shown, "Shown", 4.5f);
        save(promoted.get(2).getPackageName(), "Later", 4f);

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        NativeAdAdapter adapter = (NativeAdAdapter) grid.getAdapter();
        // Waits up to 200 rounds of 25 ms, about five seconds, for a load to queue an app,
        // draining the main looper each round.
        for (int i = 0; i < 200 && !adapter.hasPending(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fresh layout pass so that the card at position 11 is bound before it is read.
        grid.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        // The app missing from the cache was asked for at the set address, failed and is not shown.
        assertTrue(requests.contains("/details?id=" + missing));
        // Thirteen items, with an ad card of view type 1 at position 11 showing the cached app.
        assertEquals(13, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(11));
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(11);
        View card = holder.itemView;
        assertEquals("Shown", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Shown in short", ((TextView) card.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("12", ((TextView) card.findViewById(R.id.tv_age_restriction)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.tv_icon)).getDrawable());
        RatingBar rating = card.findViewById(R.id.tv_rating);
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(4.5f, rating.getRating(), 0);

        // The button starts an activity whose data ends with the app's package name.
        card.findViewById(R.id.tv_action).performClick();
        Intent primary = shadowOf(activity).getNextStartedActivity();
        assertTrue(primary.getDataString().endsWith(shown));

        // The second form, as AppPageLauncher falls back to it when no activity takes the first.
        List<Intent> tried = new ArrayList<>();
        // The wrapper records each intent and throws ActivityNotFoundException on the first, so
        // openAppPage has to try a second intent; both intents are checked below.
        AppPageLauncher.openAppPage(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                tried.add(intent);
                if (tried.size() == 1) {
                    throw new ActivityNotFoundException();
                }
            }
        }, shown);
        Intent fallback = tried.get(1);
        assertEquals(primary.getDataString(), tried.get(0).getDataString());
        assertNotEquals(primary.getDataString(), fallback.getDataString());
        assertTrue(fallback.getDataString().endsWith(shown));

        // Only the second form resolves on this phone: the card's button fires it.
        shadowOf(app).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Page";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(fallback, store);
        card.findViewById(R.id.tv_action).performClick();
        assertEquals(fallback.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        // A rating of 3.5 or less hides the stars.
        adapter.bindAdViewHolder((NativeAdAdapter.AdViewHolder) holder, save("com.example.low", "Low", 3.5f), 11);
        assertEquals(View.INVISIBLE, rating.getVisibility());
    }

    @Test
    public void recycledAppsComeRoundInTurn() throws Exception {
        // Only created, not started or resumed; the fetches come from the onStateChanged calls
        // below.
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).create().get();
        NativeAdAdapter adapter = (NativeAdAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // Two batches of two from three promoted apps reach all three.
        for (int asked = 2; asked <= 4; asked += 2) {
            // Each round asks for two apps and waits until the server has seen the running total,
            // 2 and then 4.
            adapter.onStateChanged(true, 2);
            for (int i = 0; i < 200 && requests.size() < asked; i++) {
                Thread.sleep(25);
            }
        }
        for (App promoted : PromoAppList.getPromoApps(app)) {
            assertTrue(requests.contains("/details?id=" + promoted.getPackageName()));
        }
    }

    @Test
    public void loadedAppsJoinTheGridsQueueOnTheMainThreadOnly() throws Exception {
        save(PromoAppList.getPromoApps(app).get(1).getPackageName(), "Shown", 4.5f);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).create().get();
        NativeAdAdapter adapter = (NativeAdAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.onStateChanged(true, 5);
        // Polls until a load result has been posted, which is when the main looper stops being
        // idle.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        // Loaded, but queued only once the main thread runs: never while the grid is laid out.
        assertFalse(adapter.hasPending());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.hasPending());
    }

    @Test
    public void resolveTakesStoredAppsAndReportsTheRestNotOnline() throws Exception {
        save("com.example.cached", "Cached", 4f);
        AppResolver resolver = new AppResolver(app, loader, new PlayStoreFetcher());
        App cached = resolver.resolve(new App("com.example.cached"));
        // A stored app with its icon resolves as online from the cache alone, and the empty
        // request list shows that no fetch happened.
        assertTrue(cached.isOnline());
        assertEquals("Cached in short", cached.getShortDescription());
        assertEquals(4f, cached.getRating(), 0);
        assertEquals(8, cached.getBitmap().getWidth());
        assertTrue(requests.isEmpty());

        // Fetched: the page has nothing the icon scraper takes, so nothing is saved.
        App fetched = resolver.resolve(new App("com.example.fetched"));
        // An app that is fetched but gets nothing from its page comes back offline and leaves no
        // database row.
        assertFalse(fetched.isOnline());
        assertEquals(Arrays.asList("/details?id=com.example.fetched"), requests);
        assertFalse(database.isStored(fetched));
        // A 404 page also gives an offline app.
        assertFalse(resolver.resolve(new App("com.example.gone")).isOnline());

        // A stored row without its icon file is fetched again.
        for (File file : app.getFilesDir().listFiles()) {
            // Emptying the app's files directory takes away the cached icon.
            file.delete();
        }
        assertFalse(resolver.resolve(new App("com.example.cached")).isOnline());
        // The third request overall, after the ones for fetched and gone.
        assertEquals("/details?id=com.example.cached", requests.get(2));

        List<String> reports = new ArrayList<>();
        AppResultListener listener = new AppResultListener() {
            public void onLoaded(App loaded) {
                reports.add("loaded " + loaded.getPackageName());
            }

            public void onFailed(App failed) {
                reports.add("failed " + failed.getPackageName());
            }
        };
        // Saved again so that the task below finds a complete cached app.
        save("com.example.cached", "Cached", 4f);
        PromoAppProvider cachedApp = () -> new App("com.example.cached");
        PromoAppProvider goneApp = () -> new App("com.example.gone");
        // get waits for each background resolve, but the listener is called only once the main
        // looper is drained, and in the order the tasks ran.
        new AppLoadTask(resolver, cachedApp, listener).execute().get();
        new AppLoadTask(resolver, goneApp, listener).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded com.example.cached", "failed com.example.gone"), reports);
    }

    @Test
    public void previewPagerShowsOnePagePerBitmap() {
        List<Bitmap> bitmaps = Arrays.asList(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888));
        PreviewPagerAdapter pager = new PreviewPagerAdapter(app, bitmaps);
        FrameLayout container = new FrameLayout(app);
        // instantiateItem adds the page to the container and returns that same view as the key,
        // which isViewFromObject accepts.
        View page = (View) pager.instantiateItem(container, 1);
        assertEquals(2, pager.getCount());
        assertSame(page, container.getChildAt(0));
        assertTrue(pager.isViewFromObject(page, page));
        ImageView image = page.findViewById(R.id.imageView);
        assertSame(bitmaps.get(1), ((BitmapDrawable) image.getDrawable()).getBitmap());
        // destroyItem takes the page back out of the container.
        pager.destroyItem(container, 1, page);
        assertEquals(0, container.getChildCount());
    }
}
