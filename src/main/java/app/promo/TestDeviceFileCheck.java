/*
 * Check that allows when a file named appodeal.txt exists at the external storage root. Both the
 * plain and strict checks return true if the lookup throws, and the check never forces.
 */
package app.promo;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class TestDeviceFileCheck
  extends AbstractCheck
{
  private boolean hasTestFile()
  {
    return new File(Environment.getExternalStorageDirectory(), "appodeal.txt").exists();
  }
  
  @Override
  public boolean isForced(Context paramContext)
  {
    return false;
  }
  
  @Override
  public boolean isAllowed(Context paramContext)
  {
    try
    {
      boolean bool = hasTestFile();
      return bool;
    }
    catch (Exception localException) {}
    return true;
  }
  
  @Override
  public boolean isAllowedStrict(Context paramContext)
    throws Exception
  {
    try
    {
      boolean bool = hasTestFile();
      return bool;
    }
    catch (Exception localException) {}
    return true;
  }
}
