/*
 * A ContextTask that sets the dsoc integer in the default shared preferences to 0 each time it
 * runs, written with apply.
 */
package app.promo;

import android.content.Context;
import android.preference.PreferenceManager;

public class ResetDsocAction implements ContextTask {
    @Override
    public void execute(Context context) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("dsoc", 0).apply();
    }
}
