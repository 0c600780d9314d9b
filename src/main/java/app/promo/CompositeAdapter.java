/*
 * Merges ads from several sub-adapters into one content list. Sub-adapters hand in ads through
 * enqueue, which files them in a queue per sub-adapter, keyed by that adapter's index in
 * subAdapters. getItemViewType maps content positions to 0 and lets the subclass choose an ad type
 * for the other positions. onCreateViewHolder asks the matching sub-adapter for an ad holder and
 * falls back to a content holder when no sub-adapter has an ad ready.
 */
package app.promo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class CompositeAdapter extends NativeAdAdapter implements ItemQueue {

    private SparseArray<Queue> pendingItems = new SparseArray<>();
    private SparseArray<Class<? extends AdViewHolder>> holderTypes = new SparseArray<>();
    protected List<? extends NativeAdAdapter> subAdapters;

    public CompositeAdapter(RecyclerView.Adapter contentAdapter, Activity activity) {
        super(contentAdapter, activity);
    }

    /**
     * The adapters whose ads are merged; this adapter becomes the queue each hands its ads to.
     */
    public void setSubAdapters(List<? extends NativeAdAdapter> subAdapters) {
        this.subAdapters = subAdapters;
        for (NativeAdAdapter adapter : subAdapters) {
            if (adapter != null) {
                adapter.filter = this;
            }
        }
    }

    private NativeAdAdapter adapterAt(int index) {
        // Ad view types count from 1, as 0 is content: view type 1 selects subAdapters[0] and
        // view type 2 selects subAdapters[1].
        return subAdapters.get(index - 1);
    }

    /**
     * Ignores its arguments and asks every non-null sub-adapter to fetch.
     */
    @Override
    public void onStateChanged(boolean noVideo, int batchSize) {

        for (NativeAdAdapter adapter: subAdapters) {

            if (adapter != null) {
                adapter.maybeFetch();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType != 0) {

            AdViewHolder adViewHolder = createAdViewHolder(parent, viewType);

            if (adViewHolder != null) {
                return adViewHolder;
            }
        }

        return contentAdapter.onCreateViewHolder(parent, 0);
    }

    @Override
    public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {

        NativeAdAdapter adapter = adapterAt(viewType);

        // If the chosen sub-adapter has nothing pending, it is asked to fetch, and any other
        // sub-adapter that already has an ad is used in its place.
        if (!adapter.hasPending()) {

            adapter.onStateChanged(isNoVideo(), getBatchSize());
            adapter = findReadyAdapter();

        }

        // A null result makes onCreateViewHolder fall back to a content holder.
        return adapter != null && adapter.hasPending()
                ? adapter.createAdViewHolder(parent, viewType)
                : null;
    }

    @Override
    public void bindAdViewHolder(AdViewHolder adHolder, Object item, int position) {

        adHolder.bindAd(item);
    }

    /**
     * Counts all queued ads across every sub-adapter.
     */
    @Override
    protected int pendingCount() {

        int numPending = 0;

        for (int i=0; i<pendingItems.size(); i++) {

            Queue pending = pendingItems.valueAt(i);

            numPending += pending.size();
        }

        return numPending;
    }

    protected abstract int selectAdapterIndex(int position);

    private NativeAdAdapter findReadyAdapter() {

        for (NativeAdAdapter adapter: subAdapters) {

            if (adapter != null && adapter.hasPending()) {
                return adapter;
            }
        }

        return null;
    }

    @Override
    public boolean enqueue(NativeAdAdapter adapter, List items) {

        boolean added = false;
        // An adapter not in subAdapters gives -1 and the call returns false.
        int index = subAdapters.indexOf(adapter);

        if (index != -1) {

            if (items != null) {

                Queue pending = pendingItems.get(index);

                if (pending == null) {
                    pending = new LinkedList();
                    pendingItems.put(index, pending);
                }

                for (Object item: items) {
                    pending.add(item);
                }
            }

            // True for any known adapter, even when items is null and nothing was queued.
            added = true;
        }

        return added;
    }

    @Override
    public int getItemViewType(int position) {

        boolean isContent = super.getItemViewType(position) == 0;

        // Content is 0; any other position gets whatever selectAdapterIndex returns for it.
        return isContent ? 0 : selectAdapterIndex(position);
    }
}
