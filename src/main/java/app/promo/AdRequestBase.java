package app.promo;

import android.app.Activity;
import android.content.Context;

/**
 * Base for one ad request. The type stays -1 until setType is called, so -1 means unassigned.
 */
public abstract class AdRequestBase implements ActivityStep
{
  protected Context context;
  /**
   * Subclasses read loaded directly; setLoaded only stores the flag and notifies no one.
   */
  protected boolean loaded;
  protected PromoCallbacks listener;
  protected String placement;
  private int type = -1;
  
  public AdRequestBase(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public String getPlacement()
  {
    return this.placement;
  }
  
  public abstract void load();
  
  /**
   * Lifecycle hooks default to no-ops so subclasses override only what they need.
   */
  public void onHide() {}
  
  public void onRelease() {}
  
  public void onShow() {}
  
  public void setListener(PromoCallbacks paramPromoCallbacks)
  {
    this.listener = paramPromoCallbacks;
  }
  
  public void setLoaded(boolean paramBoolean)
  {
    this.loaded = paramBoolean;
  }
  
  public void setPlacement(String paramString)
  {
    this.placement = paramString;
  }
  
  public void setType(int paramInt)
  {
    this.type = paramInt;
  }
  
  public abstract void show(Activity paramActivity);
}
