/*
 * Application that routes activity lifecycle callbacks through a LifecycleTracker.
 */
package app.promo;

import android.app.Activity;
import android.app.Application;

public class LifecycleApplication
  extends Application
{
  private LifecycleTracker lifecycleTracker;
  
  public void onActivityReady(Activity activity)
  {
    // Replays create, start and resume into the tracker for this activity, each with the flag
    // true.
    this.lifecycleTracker.onActivityCreated(activity, true);
    this.lifecycleTracker.onActivityStarted(activity, true);
    this.lifecycleTracker.onActivityResumed(activity, true);
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Must be set before the register call below, because the overridden register method consults
    // it.
    this.lifecycleTracker = new LifecycleTracker(this);
    registerActivityLifecycleCallbacks(this.lifecycleTracker);
  }
  
  @Override
  public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback)
  {
    // A callback the tracker rejects is never registered.
    if (this.lifecycleTracker.shouldRegister(callback)) {
      super.registerActivityLifecycleCallbacks(callback);
    }
  }
}
