/*
 * Keeps per-activity counters in shared preferences, keyed by the activity class's simple name.
 * The get methods pass that name to the inherited increment and return its result, while the
 * stored methods only read the saved int, 0 when absent. Classes with the same simple name in
 * different packages share one counter.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;

public class ActivityCounter extends PrefsBase {
    public static int getCount(Activity activity) {
        return getCountFor(activity, activity.getClass());
    }

    public static int getCountFor(Context context, Class<? extends Activity> cls) {
        return increment(context, cls.getSimpleName());
    }

    public static int storedCountFor(Context context, Class<? extends Activity> cls) {
        return prefs(context).getInt(cls.getSimpleName(), 0);
    }

    public static int storedCount(Activity activity) {
        return storedCountFor(activity, activity.getClass());
    }
}
