/*
 * Check whose plain and strict results are both true whenever AdConfig.getMode returns anything
 * but 0. It never forces.
 */
package app.promo;

import android.content.Context;

public final class WrapperCheck
  extends AbstractCheck
{
  private boolean isWrapperActive()
  {
    return 0 != AdConfig.getMode();
  }
  
  @Override
  public boolean isAllowed(Context paramContext)
  {
    return isWrapperActive();
  }
  
  @Override
  public boolean isAllowedStrict(Context paramContext)
  {
    return isWrapperActive();
  }
  
  @Override
  public boolean isForced(Context paramContext)
  {
    return false;
  }
}
