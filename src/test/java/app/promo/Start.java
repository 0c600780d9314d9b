/*
 * Plays one scene of the app under Robolectric from -D properties. start builds the intent, seeds
 * default preferences and saved promoted apps, launches the named activity, service or receiver,
 * and replays the click steps. report then prints the visible views, dialogs, result, started
 * intents, notifications and chosen preferences, and saves a screenshot. settle runs after each
 * stage, because work the app posts back to the main looper runs only when the looper is idled.
 * parse turns the comma-separated key=value syntax into a Bundle used for both extras and
 * preferences.
 */
package app.promo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.crosspromote.model.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * The start command (see README): Robolectric plays the phone and starts the activity, service,
 * receiver or application named by -Dstart, with the intent, stored state and taps given by the
 * other -D properties, then prints what the app shows and saves a screenshot under target/.
 * Not a test: surefire runs it only when asked for by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication.class)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The editor is the default target. An unknown name throws ClassNotFoundException.
        String name = System.getProperty("start", "com.cameraapp.gtastyle.editing.StickerEditorActivity");
        Class<?> target = Class.forName(name);
        Intent intent = new Intent(app, target);
        if (System.getProperty("action") != null) {
            intent.setAction(System.getProperty("action"));
        }
        if (System.getProperty("package") != null) {
            intent.setPackage(System.getProperty("package"));
        }
        String data = System.getProperty("data");
        if (data != null) {
            intent.setData(data.startsWith("/") ? Uri.fromFile(new File(data)) : Uri.parse(data));
        }
        // When -Dextras is absent the Bundle is empty and adds nothing.
        intent.putExtras(parse(System.getProperty("extras")));
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        Bundle prefs = parse(System.getProperty("prefs"));
        for (String key : prefs.keySet()) {
            Object value = prefs.get(key);
            // Int, boolean and long values keep their type, and res: ids arrive as Integer.
            // Everything else is stored as a string.
            if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously, so the seeded values are in place before the target reads
        // them.
        editor.commit();
        // -Dapps=package|title|rating|age;... : promoted apps already saved on this phone
        for (String saved : System.getProperty("apps", "").split(";")) {
            // Each entry splits on "|" into package, title, rating and age, for example
            // "com.example.x|Example|4.5|12". A missing field throws
            // ArrayIndexOutOfBoundsException. The title doubles as the short description, and the
            // icon is a one-colour 64x64 bitmap.
            if (!saved.isEmpty()) {
                String[] field = saved.split("\\|");
                App promoted = new App(field[0]);
                promoted.setTitle(field[1]);
                promoted.setShortDescription(field[1]);
                promoted.setRating(Float.parseFloat(field[2]));
                promoted.setAgeRestriction(Integer.parseInt(field[3]));
                promoted.setBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
                promoted.getBitmap().eraseColor(0xFF1565C0);
                // Saving through the app's own database and image cache makes the app find these
                // apps as if they had been loaded before.
                new CachingAppLoader(new AppDatabase(app), new AppImageCache(app)).save(promoted);
            }
        }

        Activity activity = null;
        // Activities go through setup. Services get create and one startCommand with flags 0 and
        // start id 1, then settle and idle so a timer can fire before the stop is reported.
        // Receivers are built with their no-argument constructor and handed the intent. Any other
        // class starts nothing, and activity stays null.
        if (Activity.class.isAssignableFrom(target)) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup();
            activity = controller.get();
        } else if (Service.class.isAssignableFrom(target)) {
            ServiceController<? extends Service> controller =
                    Robolectric.buildService(target.asSubclass(Service.class), intent).create().startCommand(0, 1);
            settle();
            idle();
            System.out.println("service stopped itself: " + shadowOf(controller.get()).isStoppedBySelf());
        } else if (BroadcastReceiver.class.isAssignableFrom(target)) {
            ((BroadcastReceiver) target.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        settle();
        // Steps are separated by ";" and blank ones are skipped. settle after each step lets
        // posted work land before the next one.
        for (String step : System.getProperty("click", "").split(";")) {
            if (!step.isEmpty()) {
                click(activity, step.trim());
                settle();
            }
        }
        // The -Didle wait is applied again after the clicks, for example so a delayed notification
        // can fire.
        idle();
        settle();
        report(activity);
    }

    /**
     * key=value pairs, comma separated; a value may be typed: int:, long:, bool:, str: (default), or
     * res:TYPE/NAME for the id of the app's resource.
     */
    private static Bundle parse(String spec) {
        // A null or empty spec gives an empty Bundle. Values cannot contain ",".
        Bundle bundle = new Bundle();
        if (spec == null || spec.isEmpty()) {
            return bundle;
        }
        for (String pair : spec.split(",")) {
            // Splitting at the first "=" only lets values contain "=".
            String[] kv = pair.split("=", 2);
            String value = kv[1];
            // int: is parsed as a long and then cast, so 4294967295 becomes -1.
            // res:drawable/sticker_01 resolves to that id in app.promo, and an unknown name gives
            // 0.
            if (value.startsWith("int:")) bundle.putInt(kv[0], (int) Long.parseLong(value.substring(4)));
            else if (value.startsWith("long:")) bundle.putLong(kv[0], Long.parseLong(value.substring(5)));
            else if (value.startsWith("bool:")) bundle.putBoolean(kv[0], Boolean.parseBoolean(value.substring(5)));
            else if (value.startsWith("res:")) bundle.putInt(kv[0], RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(value.substring(4), null, "app.promo"));
            else bundle.putString(kv[0], value.startsWith("str:") ? value.substring(4) : value);
        }
        return bundle;
    }

    /** Lets the app's background threads finish and runs what they post to the main thread. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of 100 ms sleep and idle give background threads about 1.5 s of real time
        // to post their results.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idle() {
        // Advances the looper clock by -Didle milliseconds, running delayed tasks that fall due. A
        // value of 0, or no property, skips it.
        long ms = Long.parseLong(System.getProperty("idle", "0"));
        if (ms > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    /**
     * A view's id name or number, "item:N" for the Nth cell of the first list, "scroll:N" to it, "type:TEXT" into the first text
     * field, "back", or "result:CODE[:k=v,...]" for the result of the activity it started last.
     */
    private void click(Activity activity, String step) throws Exception {
        System.out.println("> click " + step);
        // "back" calls onBackPressed directly.
        if (step.equals("back")) {
            activity.onBackPressed();
            return;
        }
        if (step.startsWith("result:")) {
            // A limit of 3 keeps ":" inside the extras. "result:-1:data=int:5" gives code -1 with
            // int extra data = 5. The answer goes to the oldest started activity not yet taken
            // from the queue.
            String[] parts = step.split(":", 3);
            Intent started = shadowOf(app).getNextStartedActivity();
            // An intent with a component is one of the app's screens and is set up first so its
            // side effects happen. Implicit intents such as GET_CONTENT are answered directly.
            if (started.getComponent() != null) {
                // the started screen of the app runs, as on a phone, before it answers
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup();
                settle();
            }
            Intent data = new Intent().putExtras(parse(parts.length > 2 ? parts[2] : null));
            shadowOf(activity).receiveResult(started, Integer.parseInt(parts[1]), data);
            return;
        }
        // Steps act on the showing dialog's window when the latest dialog is showing, and
        // otherwise on the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        if (step.startsWith("type:")) {
            find(root, EditText.class).setText(step.substring(5));
            return;
        }
        if (step.startsWith("item:") || step.startsWith("scroll:")) {
            // Lists are always searched in the activity's window. Scrolling and then idling lays
            // out the row so a holder exists for that adapter position.
            RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
            int position = Integer.parseInt(step.substring(step.indexOf(':') + 1));
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            if (step.startsWith("item:")) {
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
            return;
        }
        // A step made only of digits is a raw id. Otherwise the name is looked up among the app's
        // ids first and then Android's.
        int id = step.matches("\\d+") ? Integer.parseInt(step)
                : app.getResources().getIdentifier(step, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(step, "id", "android");
        }
        // A view missing from the dialog is looked for in the activity instead.
        View view = root.findViewById(id);
        (view != null ? view : activity.findViewById(id)).performClick();
    }

    private static <T> T find(View view, Class<T> type) {
        // Searches depth first, checking the view itself before its children, and returns the
        // first match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void report(Activity activity) throws Exception {
        // The screen, dialogs, result and screenshot apply only to activities. Services and
        // receivers report just intents, notifications and preferences.
        if (activity != null) {
            System.out.println("== " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            print(activity.getWindow().getDecorView(), "  ");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && shownOver(dialog, activity)) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView(), "  ");
                }
            }
            if (activity.isFinishing()) {
                Intent result = shadowOf(activity).getResultIntent();
                System.out.println("== finished, result code " + shadowOf(activity).getResultCode()
                        + (result != null ? ", extras " + result.getExtras() : ""));
            }
            screenshot(activity);
        }
        // Drains the queue, so activities already taken by a result: step are not printed again.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("== started activity: " + started + " extras " + started.getExtras());
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("== started service: " + started + " extras " + started.getExtras());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            Intent opens = notification.contentIntent == null ? null
                    : shadowOf(notification.contentIntent).getSavedIntent();
            System.out.println("== notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (opens != null ? " -> " + opens + " extras " + opens.getExtras() : ""));
        }
        Map<String, ?> stored = PreferenceManager.getDefaultSharedPreferences(app).getAll();
        // -Dshow is a comma-separated list of keys. A key that isn't stored prints null.
        for (String key : System.getProperty("show", "").split(",")) {
            if (!key.isEmpty()) {
                System.out.println("== preference " + key + " = " + stored.get(key));
            }
        }
    }

    /**
     * Unwraps the dialog's context through ContextWrapper bases, including theme wrappers, until
     * it reaches this activity or a non-wrapper. Dialogs built on another context are left out.
     * The activity is compared first because it is itself a ContextWrapper.
     */
    private static boolean shownOver(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    private void print(View view, String indent) {
        // a dialog's own window may not count as visible; its views do
        if (view.getVisibility() != View.VISIBLE && view.getParent() instanceof View) {
            // A hidden view and its subtree are skipped, except for a root with no View parent.
            return;
        }
        // Only views with an id or non-empty text get a line. Children are always visited one
        // level deeper, so unnamed layouts add only indentation.
        String id = view.getId() > 0 ? name(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private String name(int id) {
        // Ids below 0x01000000 have a zero package byte, so they are not resource ids and print as
        // numbers. Others print their entry name, falling back to the number if the lookup fails.
        if (id < 0x01000000) {
            return String.valueOf(id);
        }
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from rejecting a zero-sized decor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shownOver(dialog, activity)) {
                View dialogView = dialog.getWindow().getDecorView();
                // Each dialog is centred by half the size difference, for example a 600x400 dialog
                // over 720x1280 is drawn at (60, 440). save and restore stop the offsets from
                // adding up across dialogs.
                canvas.save();
                canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f,
                        (decor.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
                canvas.restore();
            }
        }
        // The file is named after the activity's simple class name, relative to the working
        // directory, so a rerun overwrites it.
        File file = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }
}
