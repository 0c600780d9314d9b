/*
 * Wraps a content RecyclerView adapter and places native ads between its items at fixed intervals.
 * Ads arrive in batches through onAdsLoaded and go into a first-in, first-out queue.
 * getItemViewType calls isAdPosition, which moves the next queued ad into a map keyed by position
 * when a slot is empty or its ad has expired. Every such attempt calls maybeFetch, which asks the
 * subclass for another batch through onStateChanged once the queue runs low. Other calls turn
 * adapter positions into content positions by subtracting the ads placed before them. Subclasses
 * create and bind the ad views and decide which ads are the same and how to release them. List
 * notifications are posted to the main thread.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
public abstract class NativeAdAdapter<NativeAd> extends RecyclerView.Adapter implements ActivityStep {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Records, for each position, when an ad was last placed or placed again there; shouldRefresh
     * measures expiry in milliseconds from this time.
     */
    private final SparseArray<Long> loadTimes = new SparseArray<>();
    /**
     * Sorted by position, so subMap can count the ads that come before any given position.
     */
    private final TreeMap<Integer, NativeAd> ads = new TreeMap<Integer, NativeAd>();
    private final Queue<NativeAd> pending = new LinkedList<NativeAd>();
    protected RecyclerView.Adapter contentAdapter;
    protected Activity activity;
    private AdLoadListener loadListener;
    private LoadResultListener adBinder;
    ItemQueue filter;
    /**
     * Set while a batch request is outstanding; onAdsLoaded clears it.
     */
    private boolean loading = false;
    private boolean noVideo;
    private int frequency = 0;
    private int firstAdPosition = frequency;
    private int maxAds = 50;
    /**
     * maybeFetch asks for more ads once the queue holds this many ads or fewer.
     */
    private int refillThreshold = 5;
    private int maxLife = 10000;
    private int batchSize;
    private int throttledBatchSize;
    private boolean refreshEnabled = true;
    private int totalLoaded = 0;
    private int insertedCount = 0;
    /**
     * The number of placed ads after which batches shrink to throttledBatchSize.
     */
    private int throttleThreshold = 0;
    /**
     * The position bound most recently, which is passed to the binder as the previous position.
     */
    private int lastPosition = 0;
    private long lastFetchTime = 0;
    protected NativeAdListener nativeListener;

    public NativeAdAdapter(RecyclerView.Adapter contentAdapter, Activity activity) {
        this.contentAdapter = contentAdapter;
        this.activity = activity;
        Resources resources = activity.getResources();
        this.noVideo = resources.getBoolean(AppResources.BoolRes.native_no_video);
        this.frequency = resources.getInteger(AppResources.IntegerRes.native_freq);
        this.maxAds = resources.getInteger(AppResources.IntegerRes.native_max_ads);
        this.maxLife = resources.getInteger(AppResources.IntegerRes.native_max_life);
        this.batchSize = resources.getInteger(AppResources.IntegerRes.native_batch_size);
        this.throttledBatchSize = resources.getInteger(AppResources.IntegerRes.native_throttled_batch_size);
        this.refreshEnabled = resources.getBoolean(AppResources.BoolRes.native_refresh);
        // The first ad follows the first frequency content items; with a frequency of 4, the ad
        // slots are 4, 9, 14 and so on.
        this.firstAdPosition = frequency;
        // With a native_freq resource of 0 (ads off) or no content adapter the window is 0.
        this.throttleThreshold = computeAdWindow();

        if (contentAdapter != null) {
            // Every change of the content adapter is passed on whole, as its positions shift
            // around the ads.
            contentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    NativeAdAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A content holder that lands on an ad slot is bound as content, at the position with the
        // earlier ads subtracted.
        if (ads.containsKey(position) && AdViewHolder.class.isAssignableFrom(holder.getClass())) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            NativeAd nativeAd = ads.get(position);

            bindAdViewHolder(adHolder, nativeAd, position);
            if (adBinder != null) {
                adBinder.onLoadResult(adHolder, lastPosition, position);
            }
        } else {
            contentAdapter.onBindViewHolder(holder, toContentPosition(position));
        }
        lastPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Type 1 is the type that getItemViewType returns for ad slots; all other types go to the
        // content adapter.
        if (1 == viewType) {
            return createAdViewHolder(parent, viewType);
        }

        return contentAdapter.onCreateViewHolder(parent, viewType);
    }

    private boolean isAdPosition(int pos) {
        if (frequency == 0 || maxAds == 0) {
            return false;
        }

        if (pos == contentAdapter.getItemCount() + maxAds) {
            return false;
        }

        // Example with a frequency of 4: position 9 gives (9 - 4) % 5 = 0, so it is an ad slot,
        // while position 3 gives -1 under Java's remainder, so positions before the first slot
        // never match.
        final boolean isAd = 0 == ((pos - firstAdPosition) % (frequency + 1));
        // Filling the slot happens here as a side effect, and the result is true only if the map
        // holds an ad afterwards, so a slot reached while the queue is empty shows content.
        if (isAd && (!ads.containsKey(pos) || shouldRefresh(pos))) {
            insertAd(pos);
        }
        return isAd && ads.containsKey(pos);
    }

    protected void insertAd(final int position) {
        // With nothing queued no ad is placed, but maybeFetch still runs so that the queue gets
        // refilled.
        if (!pending.isEmpty()) {
            NativeAd nativeAd = pending.poll();
            NativeAd previousAd = ads.get(position);
            // An expired ad is replaced by a different one; a polled copy of the same ad is
            // released, and the load time is reset either way.
            if (null == previousAd || !isSameAd(previousAd, nativeAd)) {
                if (null != previousAd) {
                    releaseAd(previousAd);
                }
                ads.put(position, nativeAd);
                // Every placement counts toward the throttle threshold, replacements included.
                insertedCount++;
                updateBatchSize();
                // Notifications are posted to the main thread because this can run during layout
                // via getItemViewType. An ad at an empty slot adds an item; a replacement changes
                // one.
                final boolean added = null == previousAd;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (added) {
                            notifyItemInserted(position);
                        } else {
                            notifyItemChanged(position);
                        }
                        if (null != loadListener) {
                            loadListener.onPendingCount(pendingCount());
                            loadListener.onInsertedCount(insertedCount);
                        }
                    }
                });
            } else {
                releaseAd(nativeAd);
            }
            loadTimes.put(position, System.currentTimeMillis());
        }

        maybeFetch();
    }

    private boolean shouldRefresh(final int position) {
        // A maxLife of 0, or refresh turned off, means placed ads never expire.
        if (0 == maxLife || !refreshEnabled) {
            return false;
        }
        Long loadTime = loadTimes.get(position);
        // A slot with no recorded time counts as expired. Example: an ad placed at t = 1000 ms
        // with a maxLife of 10000 expires from t = 11000 ms.
        boolean shouldRefresh = null == loadTime || loadTime + maxLife <= System.currentTimeMillis();

        if (shouldRefresh && null != loadListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadListener.onAdExpired(position);
                }
            });
        }
        return shouldRefresh;
    }

    @Override
    public long getItemId(int position) {
        if (ads.containsKey(position)) {
            // -1 is RecyclerView.NO_ID, so ad rows carry no stable id.
            return -1;
        }
        return contentAdapter.getItemId(toContentPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return 1;
        }
        return contentAdapter.getItemViewType(toContentPosition(position));
    }

    protected void onAdsLoaded(List<NativeAd> newAds) {
        // When the filter accepts the batch, the ads are still counted as loaded and the loading
        // flag is cleared, but nothing enters the queue here.
        boolean isFiltered = filter != null ? filter.enqueue(this, newAds) : false;
        loading = false;
        totalLoaded += newAds.size();
        if (isFiltered) {
            return;
        }
        pending.addAll(newAds);
        if (loadListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadListener.onPendingCount(pendingCount());
                    loadListener.onTotalLoaded(totalLoaded);
                }
            });
        }
    }

    private int toContentPosition(int position) {
        // Example: with ads at 4 and 9, position 11 has two ads before it (subMap leaves out 11
        // itself), so it maps to content item 9.
        if (0 == ads.size()) {
            return position;
        }
        if (position < firstAdPosition) {
            return position;
        }
        return position - ads.subMap(0, position).size();
    }

    private void updateBatchSize() {
        // Once the threshold is reached the switch stays, since the regular size is overwritten.
        // Example: 40 content items with a frequency of 4 give a threshold of 10, so from the
        // tenth placement on, batches use throttledBatchSize.
        batchSize = (insertedCount >= throttleThreshold) ? throttledBatchSize : batchSize;
    }

    private int computeAdWindow() {
        // Uses integer division, so 42 items with a frequency of 4 give 10. It is computed only
        // once, in the constructor.
        return contentAdapter == null || frequency == 0 ? 0 : contentAdapter.getItemCount() / frequency;
    }

    @Override
    public int getItemCount() {
        // Only placed ads count here; empty ad slots add no rows.
        return contentAdapter.getItemCount() + ads.size();
    }

    public abstract AdViewHolder createAdViewHolder(ViewGroup parent, int viewType);

    public abstract void bindAdViewHolder(AdViewHolder holder, NativeAd ad, int position);

    protected View inflateView(int adLayout, ViewGroup parent) {
        return ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(adLayout, parent, false);
    }

    protected void maybeFetch() {
        // Example: with a refillThreshold of 5 and 3 ads queued, a request goes out if none is
        // outstanding, or if the last one started 10 seconds ago or more, which retries a load
        // that never answered.
        final boolean tooFrequent = System.currentTimeMillis() - lastFetchTime < 10000;
        if (pendingCount() <= refillThreshold && (!loading || !tooFrequent)) {
            loading = true;
            onStateChanged(noVideo, batchSize);
            lastFetchTime = System.currentTimeMillis();
        }
    }

    protected abstract void releaseAd(NativeAd releasedAd);

    public void setNativeListener(PromoCallbacks nativeListener) {
        // The callbacks object must also be a NativeAdListener, or the cast throws
        // ClassCastException.
        this.nativeListener = (NativeAdListener) nativeListener;
    }

    protected abstract boolean isSameAd(NativeAd previousAd, NativeAd nativeAd);

    protected int pendingCount() {
        return pending.size();
    }

    public void setNoVideo(boolean noVideo) {
        this.noVideo = noVideo;
    }

    public void setMaxLife(int maxLife) {
        this.maxLife = maxLife;
    }

    public void setFrequency(int frequency) {
        // Negative values clamp to 0, which isAdPosition treats as ads being off, and the first
        // slot moves along with the new frequency.
        this.frequency = Math.max(frequency, 0);
        this.firstAdPosition = this.frequency;
    }

    public void setRefillThreshold(int refillThreshold) {
        this.refillThreshold = refillThreshold;
    }

    public abstract void onStateChanged(boolean noVideo, int batchSize);

    public boolean isNoVideo() {
        return noVideo;
    }

    public boolean hasPending() {
        return !pending.isEmpty();
    }

    public int getBatchSize() {
        return batchSize;
    }

    @Override
    public void show(Activity activity) {
    }

    @Override
    public int getType() {
        return 8;
    }

    /**
     * The base for the holders that createAdViewHolder returns; only holders of this type receive
     * ads in onBindViewHolder.
     */
    public abstract class AdViewHolder<NativeAd> extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindAd(NativeAd nativeAd);
    }
}
