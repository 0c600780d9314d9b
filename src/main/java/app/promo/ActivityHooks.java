/*
 * Hooks that activity lifecycle steps can forward to, each returning a boolean. Create and resume
 * come in forms with and without a Bundle.
 */
package app.promo;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityHooks {
    boolean handleCreate(Activity activity);

    boolean handleCreate(Activity activity, Bundle bundle);

    boolean handlePause(Activity activity);

    boolean handleResume(Activity activity);

    boolean handleResume(Activity activity, Bundle bundle);

    boolean handleStart(Activity activity);

    boolean handleStop(Activity activity);
}
