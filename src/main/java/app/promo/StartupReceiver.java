package app.promo;

import android.content.Context;

/**
 * The start-up check of the counting period, the dialogMarginDp days that DayCounter counts from
 * "ccc": once a period is over, its d-prefixed counters go back to 0 and a new period starts.
 */
public class StartupReceiver {
    private final Context context;

    public StartupReceiver(Context context) {
        this.context = context;
    }

    public void checkAndStart() throws Exception {
        boolean due = DayCounter.isDue(context);
        if (due) {
            for (ContextTask task : new ContextTask[] {new LaunchCounter(), new ResetDsocAction()}) {
                task.execute(context);
            }
            ShowCounterStore store = new ShowCounterStore(context);
            store.clearDisplayCount();
            store.clearVideoCount();
            DayCounter.storeToday(context);
        }
        PrefsBase.putBoolean(context, "dsf", due);
    }

    /**
     * True when this start began a new period.
     */
    public static boolean isDsfSet(Context context) {
        return PrefsBase.prefs(context).getBoolean("dsf", false);
    }
}
