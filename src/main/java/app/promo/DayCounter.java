/*
 * Keeps one reference date in default shared preferences under "ccc" and answers whether a given
 * number of days has passed since it. The first query stores today, so the countdown starts at
 * first use unless storeDateOffset set a date earlier. Also provides a time-seeded random integer
 * helper.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Random;

public final class DayCounter {

    public static void storeToday(Context context) {

        storeDateOffset(context, 0);
    }

    /**
     * Stores now plus dateUnit days; a negative value moves the reference date into the past, so
     * it comes due sooner.
     */
    public static void storeDateOffset(Context context, int dateUnit) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dateUnit);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit()
                .putLong("ccc", calendar.getTimeInMillis())
                .apply();
    }

    private static boolean hasStoredDate(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.contains("ccc");
    }

    public static Calendar now() {

        return Calendar.getInstance();
    }

    public static Calendar getDatePlusOffset(Context context, int value) {

        Calendar date = Calendar.getInstance();

        // Seeding today first means the read below never falls back to its default of 0.
        if (!hasStoredDate(context)) {
            storeToday(context);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long dateLong = preferences.getLong("ccc", 0);

        date.setTimeInMillis(dateLong);
        date.add(Calendar.DAY_OF_YEAR, value);

        return date;
    }

    public static boolean isDue(Context context) {

        return isDueAfterDays(context, context.getResources().getInteger(R.integer.dialogMarginDp));
    }

    public static boolean isDueAfterDays(Context context, int days) {

        final Calendar calendar = getDatePlusOffset(context, days);

        // Example: stored Monday, days 3: due once the current time is after Thursday at the same
        // clock time.
        return calendar.getTimeInMillis() != 0 && calendar.compareTo(now()) < 0;
    }

    public static int randomInRange(int min, int max) {
        long seed = System.currentTimeMillis();
        // Returns min to max - 1; max must exceed min, because Random.nextInt rejects a bound of
        // zero or less.
        return new Random(seed).nextInt(max - min) + min;
    }
}
