/*
 * Keeps counters in shared preferences. The mark methods bump counts for starts, videos, social
 * events and ad opens, the clear methods reset some of them, and the queries compare them with
 * resource limits.
 */
package app.promo;

import android.content.Context;
import android.preference.PreferenceManager;

public final class ShowCounterStore
  extends PrefsBase
{
  private Context context;
  
  public ShowCounterStore(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public void clearDisplayCount()
  {
    reset(this.context, "dccc");
  }
  
  public void clearVideoCount()
  {
    reset(this.context, "dvc");
  }
  
  public int getVideoCount()
  {
    return PreferenceManager.getDefaultSharedPreferences(this.context).getInt("dvc", 0);
  }
  
  public boolean hasCccKey()
  {
    // Reads the default preferences directly, while the other queries go through getPrefs.
    return PreferenceManager.getDefaultSharedPreferences(this.context).contains("ccc");
  }
  
  public boolean hasReachedDisplayLimit()
  {
    // Turns true once the "dccc" count reaches the mc resource, and stays true until
    // clearDisplayCount resets it.
    return getPrefs(this.context).getInt("dccc", 0) >= this.context.getResources().getInteger(ResourceIds.IntegerIds.mc);
  }
  
  public boolean isSocialDue()
  {
    // With r = 0 the divisor falls back to the count itself, so any count gives true; a count of 0
    // is due without dividing.
    int i = getPrefs(this.context).getInt("soc", 0);
    int k = this.context.getResources().getInteger(ResourceIds.IntegerIds.r);
    // With r = 3, counts 0, 3 and 6 are due and 4 is not.
    int j = i;
    if (k != 0) {
      j = k;
    }
    return j == 0 || i % j == 0;
  }
  
  public void markAdOpen()
  {
    increment(this.context, "aoc");
  }
  
  public void markSocial()
  {
    increment(this.context, "soc");
    increment(this.context, "dsoc");
  }
  
  public void markStarted()
  {
    // One start raises both "dccc" and "tcc" by one and records the current time under "lct".
    increment(this.context, "dccc");
    increment(this.context, "tcc");
    putLong(this.context, "lct", DayCounter.now().getTimeInMillis());
  }
  
  public void markVideo()
  {
    // Bumps "tvc" and "dvc" together; clearVideoCount resets only "dvc".
    increment(this.context, "tvc");
    increment(this.context, "dvc");
  }
}
