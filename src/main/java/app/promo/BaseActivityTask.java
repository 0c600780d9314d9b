/*
 * Base for ad sessions tied to an activity class. It stores that class and an enabled flag, which
 * starts false, and leaves readiness to subclasses through isReady. The stop, reset and show hooks
 * are empty, so subclasses override only what they need.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;

public abstract class BaseActivityTask
  extends AdTypeBase.BaseAdSession
{
  private Class<? extends Activity> activityClass;
  private boolean enabled = false;
  
  public BaseActivityTask(Context paramContext)
  {
    super(paramContext);
  }
  
  public Class<? extends Activity> getActivityClass()
  {
    return this.activityClass;
  }
  
  public boolean getEnabled()
  {
    return this.enabled;
  }
  
  public void onActivityStop(Activity paramActivity) {}
  
  public void reset() {}
  
  public void setActivityClass(Class<? extends Activity> paramClass)
  {
    this.activityClass = paramClass;
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }
  
  public abstract boolean isReady();
  
  @Override
  public void show(Activity paramActivity) {}
}
