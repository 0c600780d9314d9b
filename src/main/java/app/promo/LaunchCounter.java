package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps a launch count in default SharedPreferences under "drvuc". Running it as a ContextTask
 * resets the count.
 */
public class LaunchCounter implements ContextTask {

	@Override
	public void execute(Context context) throws Exception {
		clearLaunchCount(context);
	}

	public static void incrementLaunchCount(Context context) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		int currentCount = preferences.getInt("drvuc", 0);
		// A missing key reads as 0, so the first call stores 1. apply() writes asynchronously.
		preferences.edit().putInt("drvuc", ++currentCount).apply();
	}

	public static int getLaunchCount(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt("drvuc", 0);
	}

	private static void clearLaunchCount(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.edit().remove("drvuc").apply();
	}
}
