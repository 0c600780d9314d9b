/*
 * Keeps the activity most recently created, started or resumed as the current one, and clears it
 * only when that same activity is destroyed. A weak set of callbacks lets shouldRegister admit
 * each lifecycle callback just once.
 */
package app.promo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Follows the application's current activity; every other lifecycle callback is registered through
 * it, once.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Stays set through pause and stop, so after a stop it still points at that activity.
     */
    private Activity currentActivity;
    // Weak, so a callback that is unregistered again is not kept here.
    private final Set<Application.ActivityLifecycleCallbacks> registered = Collections.newSetFromMap(new WeakHashMap<Application.ActivityLifecycleCallbacks, Boolean>());

    /**
     * The application argument is not kept.
     */
    public LifecycleTracker(Application application) {
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Registers each callback once.
     */
    public boolean shouldRegister(Application.ActivityLifecycleCallbacks callbacks) {
        // Set.add returns false for a callback already present, so only the first call for a given
        // callback returns true; null is refused.
        return callbacks != null && registered.add(callbacks);
    }

    /**
     * The replayed flag is ignored; the framework callbacks below forward here with false.
     */
    public void onActivityCreated(Activity activity, boolean replayed) {
        currentActivity = activity;
    }

    public void onActivityStarted(Activity activity, boolean replayed) {
        currentActivity = activity;
    }

    public void onActivityResumed(Activity activity, boolean replayed) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onActivityCreated(activity, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        onActivityStarted(activity, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityResumed(activity, false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older activity after a newer one has started
        // leaves the newer one current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
