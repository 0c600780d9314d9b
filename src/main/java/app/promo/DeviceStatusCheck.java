/*
 * Check that allows only when DeviceStatus does not flag the device, and never forces.
 */
package app.promo;

import android.content.Context;

public final class DeviceStatusCheck
  extends AbstractCheck
{
  @Override
  public boolean isAllowed(Context paramContext)
  {
    return !DeviceStatus.isFlagged(paramContext);
  }
  
  @Override
  public boolean isForced(Context paramContext)
  {
    return false;
  }
}
