/*
 * Robolectric tests for the promo ad flow: AppListActivity's close button playing an interstitial
 * and counting an unlock, which ad callbacks count, UnlockAd's deferred callback,
 * InterstitialShower and finishing activities, AdController across pause and preload, and
 * RandomAdAdapter gathering ads from its sub-adapters. Recording subclasses AdController and keeps
 * the ad it last requested, so a test can ask whether a loaded ad is still unshown. Host puts a
 * Recording behind BaseActivity through its Presenter. Tests drain the main looper with idle
 * before checking results that show up only once posted work has run.
 */
package app.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A BaseActivity whose Presenter hands out this activity's Recording, so a test can see what
     * InterstitialShower did with the ad controller.
     */
    public static class Host extends BaseActivity {
        /**
         * A new one is made for each activity instance, so each Host built in a test keeps its own
         * record.
         */
        final Recording ads = new Recording(this);

        @Override
        public void setupDelegate(Bundle savedInstanceState, Presenter presenter) {
        }

        @Override
        public Presenter getSource() {
            return new Presenter(this) {
                @Override
                public AdController getAdManager() {
                    return ads;
                }
            };
        }
    }

    /**
     * Runs everything now due on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the ad it last requested, which is ready while loaded and not yet shown. */
    static class Recording extends AdController {
        /**
         * Null until createRequest first runs, so adReady only has meaning once a load has been
         * requested.
         */
        AdTypeBase.BaseAdCore last;

        Recording(Activity activity) {
            super(activity, null);
        }

        @Override
        public AdTypeBase.AdRequest createRequest(Activity activity, int type) {
            // The real request is built and returned unchanged, and only its ad is kept. The cast
            // needs every ad this controller creates to be a BaseAdCore.
            AdTypeBase.AdRequest request = super.createRequest(activity, type);
            last = (AdTypeBase.BaseAdCore) request.getAd();
            return request;
        }

        boolean adReady() {
            return last.isReady();
        }
    }

    @Test
    public void closeButtonPlaysTheInterstitialAndItsCloseCountsAnUnlock() {
        // First run: 30% of the 12 images are locked, so the interstitial is built and loaded.
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        idle();
        View close = activity.findViewById(R.id.close_button);
        // The count starts at 9 with the close button shown, and the click-and-confirm below must
        // raise it to 10.
        assertEquals(9, PrefCounter.lastCount(activity));
        assertEquals(View.VISIBLE, close.getVisibility());
        // A one-element array so that the anonymous observer can set it; it records whether the
        // grid's adapter reported a full change.
        boolean[] refreshed = {false};
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });

        // The click opens a SweetAlert dialog, and pressing its confirm button is what plays the
        // ad.
        close.performClick();
        Dialog play = ShadowDialog.getLatestDialog();
        play.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        // These four hold right after the confirm with no looper drain, so the count, the launch
        // count, the grid refresh and hiding the button all happen inside the click.
        assertEquals(10, PrefCounter.lastCount(activity));
        assertEquals(1, LaunchCounter.getLaunchCount(activity));
        assertTrue(refreshed[0]);
        assertEquals(View.GONE, close.getVisibility());
        // No new dialog has appeared yet; the confirmation shows up only after 500 ms of
        // main-looper time.
        assertSame(play, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog unlocked = ShadowDialog.getLatestDialog();
        assertTrue(unlocked.isShowing());
        TextView title = unlocked.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        assertEquals(activity.getString(R.string.confirmed), title.getText().toString());
    }

    @Test
    public void interstitialEventsCountOnlyAfterAShowForUnlock() throws Exception {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        idle();
        AdMobInterstitial ad = new AdMobInterstitial(activity);
        // The type is switched between 7 and 11 below; the two blocks check which callbacks move
        // the count.
        ad.setType(7);
        // Closed and left-application both count, but only once the activity showed its ad.
        activity.onClosed(ad);
        activity.onLeftApplication(ad);
        assertEquals(9, PrefCounter.lastCount(activity));

        // The same click-and-confirm as in the test above, taking the count from 9 to 10.
        activity.findViewById(R.id.close_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(10, PrefCounter.lastCount(activity));
        // Opened, failed, and a close while the type is 11 all leave the count at 10.
        activity.onOpened(ad);
        activity.onFailed(ad);
        ad.setType(11);
        activity.onClosed(ad);
        assertEquals(10, PrefCounter.lastCount(activity));
        // Hidden by hand so that the assertion below shows onLoaded with type 7 making the button
        // visible again.
        activity.findViewById(R.id.close_button).setVisibility(View.GONE);
        ad.setType(7);
        activity.onLoaded(ad);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_button).getVisibility());
    }

    @Test
    public void unlockAdShowsThenCallsBackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] completed = {0};
        // The callback does not run inside show; it runs once and only once over the two drains.
        UnlockAd.show(activity, () -> completed[0]++);
        assertEquals(0, completed[0]);
        idle();
        idle();
        assertEquals(1, completed[0]);
    }

    @Test
    public void interstitialShowerShowsOnALiveActivityOnly() {
        // On a live activity the ad is shown after the drain, so nothing is left ready.
        Host live = Robolectric.buildActivity(Host.class).setup().get();
        InterstitialShower.showInterstitial(live);
        idle();
        assertFalse(live.ads.adReady());

        ActivityController<Host> finishing = Robolectric.buildActivity(Host.class).setup();
        InterstitialShower.showInterstitial(finishing.get());
        // finish comes after the show request but before the looper runs, and the ad ends up
        // loaded yet unshown.
        finishing.get().finish();
        idle();
        assertTrue(finishing.get().ads.adReady());
    }

    @Test
    public void adControllerShowsItsAdOnceLoadedButNotWhilePaused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recording paused = new Recording(activity);
        // While paused, showAd only loads: the ad is ready after the drain but has not been shown.
        paused.onActivityPause();
        paused.showAd();
        idle();
        assertTrue(paused.adReady());
        // After resume, the ad already loaded is shown at once, with no drain needed.
        paused.onActivityResume();
        paused.showAd();
        assertFalse(paused.adReady());

        Recording ads = new Recording(activity);
        // preloadAd loads without showing, and the showAd below then uses that ad at once.
        ads.preloadAd();
        idle();
        assertTrue(ads.adReady());
        ads.showAd();
        assertFalse(ads.adReady());
        // As GalleryActivity does: nothing loaded yet, so it loads and shows once loaded.
        Recording shown = new Recording(activity);
        shown.showAd();
        idle();
        // Not ready after one drain, so the ad loaded and was shown within the same drain.
        assertFalse(shown.adReady());
    }

    /**
     * A NativeAdAdapter that only counts fetch requests; isSameAd returns true for any pair, and
     * no views are made.
     */
    static class Source extends NativeAdAdapter<Object> {
        int fetches;

        Source(RecyclerView.Adapter content, Activity activity) {
            super(content, activity);
        }

        @Override
        public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void bindAdViewHolder(AdViewHolder holder, Object ad, int position) {
        }

        @Override
        protected void releaseAd(Object ad) {
        }

        @Override
        protected boolean isSameAd(Object previousAd, Object ad) {
            return true;
        }

        @Override
        public void onStateChanged(boolean noVideo, int batchSize) {
            // Counts fetches instead of loading anything; ads arrive only through the onAdsLoaded
            // calls in the test.
            fetches++;
        }
    }

    @Test
    public void compositeQueuesTheAdsItsSourcesLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter content = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Twenty content items, which are never bound here.
                return 20;
            }
        };
        Source first = new Source(content, activity);
        Source second = new Source(content, activity);
        RandomAdAdapter composite = new RandomAdAdapter(content, activity);
        // The null entry is in the list to show that the composite passes over a missing
        // sub-adapter.
        composite.setSubAdapters(Arrays.asList(first, null, second));

        // One state change reaches each non-null source exactly once.
        composite.onStateChanged(false, 5);
        assertEquals(1, first.fetches);
        assertEquals(1, second.fetches);
        // Loaded ads move from each source to the composite's queue: second keeps nothing pending
        // and the composite holds 2 + 1 = 3.
        second.onAdsLoaded(Arrays.<Object>asList("a", "b"));
        first.onAdsLoaded(Arrays.<Object>asList("c"));
        assertFalse(second.hasPending());
        assertEquals(3, composite.pendingCount());
    }
}
