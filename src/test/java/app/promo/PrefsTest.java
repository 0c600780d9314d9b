/*
 * Pins the preference-backed counters and small helpers to exact values, using the default
 * preferences returned by PrefsBase.prefs. Each assertion documents a helper's rule by example.
 */
package app.promo;

import static org.junit.Assert.*;

import android.app.*;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PrefsBase.prefs(app);

    @Test
    public void prefCounterKeepsItsCounts() {
        // Eight items at 25 percent leave 2 pending (8 * 25 / 100), and current is 15, the sixth
        // item.
        PrefCounter<Integer> counter = new PrefCounter<Integer>(app).setItems(Arrays.asList(10, 11, 12, 13, 14, 15, 16, 17));
        counter.setPercent(25).commitWith(false);
        assertEquals(2, PrefCounter.pendingCount(app));
        assertEquals(Integer.valueOf(15), counter.current());
        // After increment, consumeRated is true once and then false.
        PrefCounter.increment(app);
        assertTrue(PrefCounter.consumeRated(app));
        assertFalse(PrefCounter.consumeRated(app));
        // Adding 100 still leaves lastCount at 8, the number of items. An unknown key such as
        // "other" gives null from itemAt.
        PrefCounter.add(app, 100);
        assertEquals(8, PrefCounter.lastCount(app));
        PrefCounter.incrementFor(app, "other");
        assertNull(counter.itemAt("other"));
    }

    @Test
    public void countersStartFromMissingKeysAndKeepTheirRules() {
        // Missing keys count from 0, so one increment reads 1. ActivityCounter already reads 1 for
        // Activity.class.
        LaunchCounter.incrementLaunchCount(app);
        assertEquals(1, LaunchCounter.getLaunchCount(app));
        assertEquals(1, ActivityCounter.getCountFor(app, Activity.class));

        // Social is due until markSocial. The display limit is reached after three markStarted
        // calls, and markVideo counts one video.
        ShowCounterStore store = new ShowCounterStore(app);
        assertTrue(store.isSocialDue());
        store.markSocial();
        assertFalse(store.isSocialDue());
        for (int i = 0; i < 3; i++) {
            assertFalse(store.hasReachedDisplayLimit());
            store.markStarted();
        }
        assertTrue(store.hasReachedDisplayLimit());
        store.markVideo();
        assertEquals(1, store.getVideoCount());

        // With "ccc" and "fs" removed and "fiv" at 0, one day is not yet due but -1 days is.
        // randomInRange rejects equal bounds.
        prefs.edit().remove("ccc").remove("fs").putInt("fiv", 0).commit();
        assertFalse(DayCounter.isDueAfterDays(app, 1));
        assertTrue(DayCounter.isDueAfterDays(app, -1));
        try {
            DayCounter.randomInRange(3, 3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Ads are on before init and off after it, while "fiv" stays 0.
        assertTrue(AdPrefs.isAdsEnabled(app));
        AdPrefs.init(app);
        assertFalse(AdPrefs.isAdsEnabled(app));
        assertEquals(0, prefs.getInt("fiv", -1));
        assertTrue(BackgroundPrefs.isBackgroundEnabled(app));
    }

    @Test
    public void helpersDoWhatTheySay() {
        // enumAt maps 1 and 2 to those constants. An enum value it doesn't know gives -1.
        assertSame(o.vt.nf, EnumBridge.enumAt(1));
        assertSame(o.vt.nn, EnumBridge.enumAt(2));
        assertEquals(-1, EnumBridge.enumIndexOf(Thread.State.NEW));
        assertEquals(Arrays.asList(1, 2, 3), ListUtils.concatLists(Arrays.asList(1, 2), Arrays.asList(3)));
        // Asking for 20 decodes sticker_01 at a height of 24.
        assertEquals(24, BitmapDecoder.decodeSampledBitmap(app, R.drawable.sticker_01, 20).getHeight());

        // true selects Toast.LENGTH_LONG.
        ToastHelper.showToastWithDuration(Robolectric.buildActivity(Activity.class).setup().get(), "saved", true);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
