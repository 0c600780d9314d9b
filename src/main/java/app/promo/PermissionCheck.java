/*
 * Check whose isAllowed result depends on whether the app holds every one of the six listed
 * permissions.
 */
package app.promo;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionCheck
  extends AbstractCheck
{
  private static final String[] REQUIRED_PERMISSIONS = { "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION" };
  
  private boolean hasPermission(Context context, String permission)
  {
    if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      return true;
    }
    return false;
  }
  
  // True when any required permission is missing.
  @Override
  public boolean isAllowed(Context paramContext)
    throws Exception
  {
    String[] arrayOfString = REQUIRED_PERMISSIONS;
    int i = 0;
    int j = arrayOfString.length;
    for (;;)
    {
      // Reached only after every permission has passed, so holding all six returns false.
      if (i >= j) {
        return false;
      }
      if (!hasPermission(paramContext, arrayOfString[i])) {
        // The first missing permission stops the loop and returns true, and the permissions after
        // it are not checked.
        break;
      }
      i += 1;
    }
    return true;
  }
}
