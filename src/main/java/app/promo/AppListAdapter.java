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
  private AppResolver resolver;
  private boolean recycleApps = true;
  private int batchSize = 5;
  private PriorityQueue<App> pendingApps = new PriorityQueue<>();
  
  public AppListAdapter(RecyclerView.Adapter adapter, Activity activity)
  {
    super(adapter, activity);
    // A max life of 0 is passed to the base adapter for app entries.
    setMaxLife(0);
    AppDatabase database = new AppDatabase(activity);
    AppImageCache imageCache = new AppImageCache(activity);
    this.resolver = new AppResolver(activity, new CachingAppLoader(database, imageCache), new PlayStoreFetcher());
    // Queue ordering follows App's natural ordering, so App must be Comparable or adding throws.
    this.pendingApps.addAll(PromoAppList.getPromoApps(activity));
  }
  
  @Override
  public NativeAdAdapter.AdViewHolder createAdViewHolder(ViewGroup parent, int viewType)
  {
    return new AppViewHolder(inflateView(R.layout.app_native_layout, parent));
  }
  
  @Override
  public void bindAdViewHolder(NativeAdAdapter.AdViewHolder holder, App app, int position)
  {
    if (holder instanceof AppViewHolder) {
      ((AppViewHolder)holder).bindAd(app);
    }
  }
  
  @Override
  protected boolean isSameAd(App first, App second)
  {
    // Returns true when the package names match; false when they differ or either lookup fails,
    // including on a null app.
    try
    {
      return first.getPackageName().equals(second.getPackageName());
    }
    catch (Exception e) {}
    return false;
  }
  
  @Override
  public void onStateChanged(boolean noVideo, final int count)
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
          List<App> batch = AppListAdapter.this.takeApps(count);
          List<App> resolvedApps = new LinkedList<>();
          for (App app : batch)
          {
            try
            {
              App resolvedApp = AppListAdapter.this.resolver.resolve(app);
              // Only apps that resolve and report online are kept. A failed resolve skips that app
              // but keeps the batch going.
              if (resolvedApp.isOnline()) {
                resolvedApps.add(resolvedApp);
              }
            }
            catch (Exception e) {}
          }
          // Called even when the list is empty.
          AppListAdapter.this.activity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              AppListAdapter.this.onAdsLoaded(resolvedApps);
            }
          });
        }
      }).start();
    }
  }
  
  // Takes up to count apps from the queue; puts them back when recycling is on. Each loading
  // thread takes its batch under the adapter's lock.
  private synchronized List<App> takeApps(int count)
  {
    // count must not be negative, or the ArrayList constructor throws.
    List<App> apps = new ArrayList<>(count);
    for (int i = 0; i < count; i++)
    {
      App app = this.pendingApps.poll();
      if (app == null) {
        break;
      }
      apps.add(app);
    }
    if (this.recycleApps) {
      // Polled apps go back into the queue behind those not yet handed out as often, so with
      // recycling on the queue never drains and every app comes round in turn.
      for (App app : apps) {
        app.markHandedOut();
      }
      this.pendingApps.addAll(apps);
    }
    return apps;
  }
  
  @Override
  protected void releaseAd(App app) {}
  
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
    
    AppViewHolder(View view)
    {
      super(view);
      this.titleView = (TextView) view.findViewById(R.id.tv_title);
      this.descriptionView = (TextView) view.findViewById(R.id.tv_description);
      this.iconView = (ImageView) view.findViewById(R.id.tv_icon);
      this.actionButton = (Button) view.findViewById(R.id.tv_action);
      this.ageView = (TextView) view.findViewById(R.id.tv_age_restriction);
      this.ratingBar = (RatingBar) view.findViewById(R.id.tv_rating);
      this.providerView = (ViewGroup) view.findViewById(R.id.provider_view);
    }
    
    @Override
    public void bindAd(App app)
    {
      this.titleView.setText(app.getTitle());
      this.iconView.setImageBitmap(app.getBitmap());
      // The rating bar shows only above 3.5; otherwise it is hidden but keeps its space
      // (INVISIBLE).
      if (app.getRating() > 3.5F)
      {
        this.ratingBar.setRating(app.getRating());
        this.ratingBar.setVisibility(View.VISIBLE);
      }
      else
      {
        this.ratingBar.setVisibility(View.INVISIBLE);
      }
      this.descriptionView.setText(app.getShortDescription());
      this.ageView.setText(String.valueOf(app.getAgeRestriction()));
      // The app is stored on the button as a tag, so the shared click handler knows which app was
      // tapped.
      this.actionButton.setTag(app);
      this.actionButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
      App app = (App)view.getTag();
      if (app == null) {
        return;
      }
      AppPageLauncher.openAppPage(view.getContext(), app.getPackageName());
    }
  }
}
