package app.promo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.crosspromote.model.App;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Native list adapter that fills ad slots with cross-promoted apps taken from a queue and resolved
 * off the main thread.
 */
public class AppListAdapter
  extends NativeAdAdapter<App>
{
  private AppFilter fetcher;
  private boolean recycleApps = true;
  private int batchSize = 5;
  private PriorityQueue<App> pendingApps = new PriorityQueue<>();
  
  public AppListAdapter(RecyclerView.Adapter paramAdapter, Activity paramActivity)
  {
    super(paramAdapter, paramActivity);
    // A max life of 0 is passed to the base adapter for app entries.
    setMaxLife(0);
    AppDatabase localAppDatabase = new AppDatabase(paramActivity);
    AppImageCache localAppImageCache = new AppImageCache(paramActivity);
    this.fetcher = new AppFilter(paramActivity, new CachingAppLoader(localAppDatabase, localAppImageCache), new PlayStoreFetcher());
    // Queue ordering follows App's natural ordering, so App must be Comparable or adding throws.
    this.pendingApps.addAll(PromoAppList.getPromoApps(paramActivity));
  }
  
  @Override
  public NativeAdAdapter.AdViewHolder createAdViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new AppViewHolder(inflateView(R.layout.app_native_layout, paramViewGroup));
  }
  
  @Override
  public void bindAdViewHolder(NativeAdAdapter.AdViewHolder paramAdViewHolder, App paramApp, int paramInt)
  {
    if (paramAdViewHolder instanceof AppViewHolder) {
      ((AppViewHolder)paramAdViewHolder).bindAd(paramApp);
    }
  }
  
  @Override
  protected boolean isSameAd(App paramApp1, App paramApp2)
  {
    // Returns true when the package names match; false when they differ or either lookup fails,
    // including on a null app.
    try
    {
      return paramApp1.getPackageName().equals(paramApp2.getPackageName());
    }
    catch (Exception localException) {}
    return false;
  }
  
  @Override
  public void onStateChanged(boolean paramBoolean, final int paramInt)
  {
    // Nothing is loaded once the queue is empty.
    if (this.pendingApps.size() > 0) {
      // Resolving apps needs network and disk, so it runs on a new raw thread. The result goes to
      // onAdsLoaded on the main thread, so the ad queue never changes while the list is laid out.
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          List<App> localList1 = AppListAdapter.this.takeApps(paramInt);
          List<App> localLinkedList = new LinkedList<>();
          for (App localApp : localList1)
          {
            try
            {
              App localResolvedApp = AppListAdapter.this.fetcher.resolve(localApp);
              // Only apps that resolve and report online are kept. A failed resolve skips that app
              // but keeps the batch going.
              if (localResolvedApp.isOnline()) {
                localLinkedList.add(localResolvedApp);
              }
            }
            catch (Exception localException) {}
          }
          // Called even when the list is empty.
          AppListAdapter.this.activity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              AppListAdapter.this.onAdsLoaded(localLinkedList);
            }
          });
        }
      }).start();
    }
  }
  
  // Takes up to paramInt apps from the queue; puts them back when recycling is on. Each loading
  // thread takes its batch under the adapter's lock.
  private synchronized List<App> takeApps(int paramInt)
  {
    // paramInt must not be negative, or the ArrayList constructor throws.
    List<App> localList = new ArrayList<>(paramInt);
    for (int i = 0; i < paramInt; i++)
    {
      App localApp = this.pendingApps.poll();
      if (localApp == null) {
        break;
      }
      localList.add(localApp);
    }
    if (this.recycleApps) {
      // Polled apps go back into the queue behind those not yet handed out as often, so with
      // recycling on the queue never drains and every app comes round in turn.
      for (App localApp : localList) {
        localApp.markHandedOut();
      }
      this.pendingApps.addAll(localList);
    }
    return localList;
  }
  
  @Override
  protected void releaseAd(App paramApp) {}
  
  private class AppViewHolder
    extends NativeAdAdapter<App>.AdViewHolder<App>
    implements View.OnClickListener
  {
    private final Button actionButton;
    private final TextView ageView;
    private final TextView descriptionView;
    private final ImageView iconView;
    private final ViewGroup providerView;
    private final RatingBar ratingBar;
    private final TextView titleView;
    
    AppViewHolder(View paramView)
    {
      super(paramView);
      this.titleView = ((TextView)paramView.findViewById(R.id.tv_title));
      this.descriptionView = ((TextView)paramView.findViewById(R.id.tv_description));
      this.iconView = ((ImageView)paramView.findViewById(R.id.tv_icon));
      this.actionButton = ((Button)paramView.findViewById(R.id.tv_action));
      this.ageView = ((TextView)paramView.findViewById(R.id.tv_age_restriction));
      this.ratingBar = ((RatingBar)paramView.findViewById(R.id.tv_rating));
      this.providerView = ((ViewGroup)paramView.findViewById(R.id.provider_view));
    }
    
    @Override
    public void bindAd(App paramApp)
    {
      this.titleView.setText(paramApp.getTitle());
      this.iconView.setImageBitmap(paramApp.getBitmap());
      // The rating bar shows only above 3.5; otherwise it is hidden but keeps its space
      // (INVISIBLE).
      if (paramApp.getRating() > 3.5F)
      {
        this.ratingBar.setRating(paramApp.getRating());
        this.ratingBar.setVisibility(0);
      }
      else
      {
        this.ratingBar.setVisibility(4);
      }
      this.descriptionView.setText(paramApp.getShortDescription());
      this.ageView.setText(String.valueOf(paramApp.getAgeRestriction()));
      // The app is stored on the button as a tag, so the shared click handler knows which app was
      // tapped.
      this.actionButton.setTag(paramApp);
      this.actionButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View paramView)
    {
      App localApp = (App)paramView.getTag();
      if (localApp == null) {
        return;
      }
      RatingPrompter.show(paramView.getContext(), localApp.getPackageName());
    }
  }
}
