/*
 * Drives the image grid screen, AppListActivity, on a 360x800 dp screen, and tests
 * ColorListAdapter on its own. Each test starts the activity through start. It then uses cells to
 * map the laid-out view holders back to their place in the image list, using the Integer tag each
 * image cell carries. sweetTitle reads whichever SweetAlertDialog is currently showing.
 * Preferences persist between start calls within one test, so the lock test moves through the
 * app's counters by starting the activity several times.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The locked image grid and the colour swatch grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ImageGridTest {

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the main looper
     * afterwards runs whatever it posted, such as a dialog, before the test looks at the screen. A
     * null intent leaves Robolectric to supply its default launch intent.
     */
    private static AppListActivity start(Intent intent) {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The grid's image cells by their place in the image list (ad cards left out). */
    private static LockableItemViewHolder[] cells(AppListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The array is sized by the image list, not by the child count, so ad cards never take an
        // index. A cell that was not laid out (off screen) stays null.
        LockableItemViewHolder[] cells = new LockableItemViewHolder[ImageResources.listImageResIds(activity).size()];
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof LockableItemViewHolder) {
                // The tag is the image's index in the image list, which can differ from the
                // adapter position when ad cards sit between images.
                cells[(Integer) holder.itemView.getTag()] = (LockableItemViewHolder) holder;
            }
        }
        return cells;
    }

    private static String sweetTitle() {
        // Keeps the last showing SweetAlertDialog in shown order, so a newer dialog wins over an
        // older one still open. Returns null when none is showing; the intro test relies on that
        // null.
        Dialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SweetAlertDialog && dialog.isShowing()) {
                latest = dialog;
            }
        }
        return latest == null ? null
                : ((TextView) latest.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void freshInstallShowsUnlockedThenLockedImagesInColumnsAndAnUnlockedPickFinishes() {
        AppListActivity activity = start(null);
        List<Integer> images = ImageResources.listImageResIds(activity);
        // items_per_page is used here as the percentage of images that start locked. For example,
        // 20 images at 25 gives 20 - 20*25/100 = 15 unlocked, at indices 0 to 14. Integer division
        // rounds the locked share down.
        int unlocked = images.size() - images.size() * activity.getResources().getInteger(R.integer.items_per_page) / 100;
        int columns = activity.getResources().getInteger(R.integer.grid_columns);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(columns, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        LockableItemViewHolder[] cells = cells(activity);
        // Every cell is taken to have the first cell's height. Cell i then sits in column i %
        // columns and row i / columns. With 3 columns and list width W, cell 4 has left W/3 and
        // top one row height.
        int rowHeight = cells[0].itemView.getHeight();
        for (int i = 0; i < cells.length; i++) {
            assertEquals(i >= unlocked ? View.VISIBLE : View.INVISIBLE, cells[i].lockedView.getVisibility());
            assertNotNull(cells[i].image.getDrawable());
            assertEquals(i % columns * list.getWidth() / columns, cells[i].itemView.getLeft());
            assertEquals(i / columns * rowHeight, cells[i].itemView.getTop());
        }

        // Clicking the last unlocked cell finishes the activity with result code -3 and the picked
        // resource id in the "data" extra. The 0 default would show up if that extra were missing.
        cells[unlocked - 1].itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(-3, shadowOf(activity).getResultCode());
        assertEquals((int) images.get(unlocked - 1), shadowOf(activity).getResultIntent().getIntExtra("data", 0));
    }

    @Test
    public void lockedPickUnlocksThroughTheAdOnlyWhenTheCountersAllow() {
        // First start: too few starts for the ad, so the welcome (an interstitial is loaded: rate dialog).
        AppListActivity activity = start(null);
        // The last cell is always locked on a fresh install, so this click takes the locked path.
        LockableItemViewHolder[] cells = cells(activity);
        cells[cells.length - 1].itemView.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.difference_s), sweetTitle());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains("introduced"));
        // before is the unlocked count at this point, so the later unlock can be checked as
        // exactly one more.
        int before = PrefCounter.lastCount(activity);

        // Third start: the rewarded ad plays, one more image is unlocked and the confirm dialog shows it.
        start(null);
        // The start above and this one make three starts in all; only the third activity is used.
        // The idle after the click lets the ad's reward callback run before the count is read.
        activity = start(null);
        cells = cells(activity);
        cells[cells.length - 1].itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, PrefCounter.lastCount(activity));
        assertEquals(activity.getString(R.string.confirmed), sweetTitle());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The image at index before, the first one that was locked, loses its overlay. Unlocking
        // therefore moves the boundary forward by one image rather than freeing the image that was
        // tapped.
        assertEquals(View.INVISIBLE, cells(activity)[before].lockedView.getVisibility());

        // Once rated, a locked pick gives the welcome again.
        RatingPrefs.markRated(activity);
        // After markRated the same locked tap shows the welcome dialog, and the count stays at
        // before + 1.
        cells(activity)[cells.length - 1].itemView.performClick();
        assertEquals(activity.getString(R.string.difference_s), sweetTitle());
        assertEquals(before + 1, PrefCounter.lastCount(activity));
    }

    @Test
    public void introDialogOnlyOnTheFirstShowVideoExtra() {
        // With show_video set to false, the first start shows the matching_videos_allowed intro.
        // The dialog is dismissed before the second start because sweetTitle would otherwise still
        // find it showing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class).putExtra("show_video", false);
        AppListActivity activity = start(intent);
        assertEquals(activity.getString(R.string.matching_videos_allowed), sweetTitle());
        ShadowDialog.getLatestDialog().dismiss();

        start(intent);
        assertEquals(null, sweetTitle());
    }

    @Test
    public void swatchGridShowsLockOverlaysAndReportsATap() {
        // Four swatches with 2 as the last argument: position 1 binds unlocked and position 3
        // binds locked. A locked swatch hides its image entirely instead of drawing the overlay on
        // top of it.
        List<Integer> swatches = ImageResources.listImageResIds(RuntimeEnvironment.getApplication()).subList(0, 4);
        final List<Object> taps = new ArrayList<>();
        ColorListAdapter adapter = new ColorListAdapter(RuntimeEnvironment.getApplication(), swatches,
                (code, item, locked) -> { taps.add(code); taps.add(item); taps.add(locked); }, 2);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Holders are created and bound straight through the adapter with view type 0, without any
        // RecyclerView.
        LockableItemViewHolder open = (LockableItemViewHolder) adapter.createViewHolder(parent, 0);
        LockableItemViewHolder locked = (LockableItemViewHolder) adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(open, 1);
        adapter.bindViewHolder(locked, 3);

        assertNotNull(open.image.getDrawable());
        assertEquals(View.VISIBLE, open.image.getVisibility());
        assertEquals(View.INVISIBLE, open.lockedView.getVisibility());
        assertEquals(View.INVISIBLE, locked.image.getVisibility());
        assertEquals(View.VISIBLE, locked.lockedView.getVisibility());

        locked.itemView.performClick();
        open.itemView.performClick();
        // The listener gets (position, item, locked) per tap, and the taps are recorded flat in
        // click order, locked first.
        assertEquals(List.of(3, swatches.get(3), true, 1, swatches.get(1), false), taps);
    }
}
