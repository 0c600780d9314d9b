/*
 * Check that allows only when DayCounter reports nothing due, and never forces.
 */
package app.promo;

import android.content.Context;

public final class InverseFlagCheck
  extends AbstractCheck
{
  @Override
  public boolean isAllowed(Context paramContext)
  {
    return !DayCounter.isDue(paramContext);
  }
  
  @Override
  public boolean isForced(Context paramContext)
  {
    return false;
  }
}
