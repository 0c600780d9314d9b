/*
 * Exercises the notification side of the app. DelayedLaunchService posts a rating notification
 * once its "timer" extra has elapsed, PrefCounter.commit starts that service, PackageReceiver
 * posts or cancels depending on the si3 integer, and NotificationHelper and RatingDialog run the
 * rating prompt. Delays are crossed with the paused main looper's idleFor, so no real waiting
 * happens. built swaps the resources under the real application so si3 and the message arrays can
 * vary per test.
 */
package app.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads notification id 0 only, and gives null when nothing is posted under that id.
     */
    private Notification shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** The app built with another si3 and, if given, string arrays. */
    static Context built(final int si3, final String[] messages) {
        final Resources base = RuntimeEnvironment.getApplication().getResources();
        // The subclass shares assets, metrics and configuration with the real Resources and
        // overrides two lookups. getInteger swaps only si3. getStringArray returns messages for
        // every array id whenever messages is given.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            public int getInteger(int id) {
                return id == ResourceIds.IntegerIds.si3 ? si3 : base.getInteger(id);
            }

            public String[] getStringArray(int id) {
                return messages != null ? messages : base.getStringArray(id);
            }
        };
        // Everything except getResources goes to the real application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void theServicePostsTheNotificationAfterItsTimerAndStops() {
        // With a 5000 ms timer, nothing is posted at 4 s and the notification is there by 6 s. Its
        // text must be one of unlock_rating_notifications, and its content intent must open the
        // named class.
        Intent intent = new Intent(app, DelayedLaunchService.class).putExtra("timer", 5000)
                .putExtra("class", AppListActivity.class.getName()).putExtra("unlock", true);
        Service service = Robolectric.buildService(DelayedLaunchService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.unlock_rating_notifications))
                .contains(shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        Intent opens = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(AppListActivity.class.getName(), opens.getComponent().getClassName());
        // The -1 default separates a missing "rci" extra from the expected 1.
        assertEquals(1, opens.getIntExtra("rci", -1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void commitSchedulesWhileImagesAreLockedAndCancelStopsIt() {
        // Four items at 50 percent leave images locked, so commit starts DelayedLaunchService with
        // a one-hour timer, AppListActivity as "class", and "unlock" set.
        new PrefCounter<Integer>(app).setItems(Arrays.asList(1, 2, 3, 4)).setPercent(50).commit();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DelayedLaunchService.class.getName(), started.getComponent().getClassName());
        assertEquals(3600000, started.getIntExtra("timer", 0));
        assertEquals(AppListActivity.class.getName(), started.getStringExtra("class"));
        assertTrue(started.getBooleanExtra("unlock", false));

        // The service is started, then PackageReceiver and cancel run. Afterwards no notification
        // is shown and the service has stopped itself. Idling two hours, past the one-hour timer,
        // after destroy still posts nothing.
        ServiceController<DelayedLaunchService> service = Robolectric.buildService(DelayedLaunchService.class, started).create().startCommand(0, 1);
        new PackageReceiver().onReceive(app, new Intent().setPackage(app.getPackageName()));
        NotificationHelper.cancel(app);
        assertNull(shown());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertNull(shown());
    }

    @Test
    public void packageReceiverPostsOrCancelsBySi3() {
        // A package other than the app's own is ignored. The app's own package with the default
        // si3 posts "New stickers", and si3 set to 1 removes it again.
        new PackageReceiver().onReceive(app, new Intent().setPackage("other.app"));
        assertNull(shown());
        new PackageReceiver().onReceive(app, new Intent().setPackage(app.getPackageName()));
        assertEquals("New stickers", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        new PackageReceiver().onReceive(built(1, null), new Intent().setPackage(app.getPackageName()));
        assertNull(shown());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyMessageListFails() throws Exception {
        // An empty message array makes showNotification throw IllegalArgumentException.
        new RatingNotifier(built(0, new String[0])).showNotification(AppListActivity.class, false);
    }

    @Test
    public void finishBroadcastFinishesARegisteredActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The receiver must be registered before the broadcast is sent. The idle delivers it.
        FinishReceiver.registerFinishReceiver(activity);
        FinishReceiver.sendFinishBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets the stars, presses the positive button, runs the posted work and checks that the dialog
     * closed.
     */
    private static void rate(float stars) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePromptStoresTheStarsOpensTheStoreOnGoodAndAsksUntilRated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "rated" is reset before each round so the prompt shows again. Each rating is stored as
        // an int under "ratst". The store page for the app opens for 0 and 4 stars but not for 3.
        for (float stars : new float[] {3, 0, 4}) {
            PrefsBase.putBoolean(app, "rated", false);
            NotificationHelper.showRating(activity);
            rate(stars);
            assertEquals((int) stars, PrefsBase.prefs(app).getInt("ratst", -1));
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(stars != 3, store != null && store.getData().toString().endsWith(app.getPackageName()));
        }
        // Once the last round has passed, showRating opens no new dialog, so the latest one is
        // still the old one. showDefault starts no service.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        NotificationHelper.showRating(activity);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        NotificationHelper.showDefault(activity);
        assertNull(shadowOf(app).getNextStartedService());

        // A one-element array lets the anonymous listener record the call. refresh on the shown
        // dialog reports a cancel.
        final boolean[] cancelled = {false};
        RatingDialog dialog = new RatingDialog(activity, new RatingDialog.RatingListener() {
            public void onRated(Refreshable refreshable, RatingDialog.Rating rating) {
            }

            public void onCancelled() {
                cancelled[0] = true;
            }
        });
        dialog.show();
        dialog.refresh();
        assertTrue(cancelled[0]);
    }
}
