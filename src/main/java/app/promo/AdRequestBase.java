/*
 * Base for an ad step that subclasses load and show. It holds the context, loaded flag, listener,
 * placement and type, which callers set through the setters. The hide, release and show hooks do
 * nothing unless a subclass overrides them.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;

public abstract class AdRequestBase implements ActivityStep
{
  protected Context context;
  protected boolean loaded;
  protected PromoCallbacks listener;
  protected String placement;
  /**
   * Stays -1 until setType is called, so an untyped request reports -1.
   */
  private int type = -1;
  
  public AdRequestBase(Context context)
  {
    this.context = context;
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
  
  public void onHide() {}
  
  public void onRelease() {}
  
  public void onShow() {}
  
  public void setListener(PromoCallbacks listener)
  {
    this.listener = listener;
  }
  
  public void setLoaded(boolean loaded)
  {
    this.loaded = loaded;
  }
  
  public void setPlacement(String placement)
  {
    this.placement = placement;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public abstract void show(Activity activity);
}
