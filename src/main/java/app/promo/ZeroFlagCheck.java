/*
 * Check that allows only when the si3 integer resource is 0, and never forces.
 */
package app.promo;

import android.content.Context;

public final class ZeroFlagCheck
  extends AbstractCheck
{
  @Override
  public boolean isAllowed(Context paramContext)
  {
    return paramContext.getResources().getInteger(ResourceIds.IntegerIds.si3) == 0;
  }
  
  @Override
  public boolean isForced(Context paramContext)
  {
    return false;
  }
}
