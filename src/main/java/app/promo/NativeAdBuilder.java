/*
 * Holds an activity and a content adapter, with a chainable setter, and builds an AppListAdapter
 * around them.
 */
package app.promo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

/**
 * Wraps a content adapter in the cross-promotion card adapter.
 */
public class NativeAdBuilder {
    private final Activity activity;
    private RecyclerView.Adapter sourceAdapter;

    public NativeAdBuilder(Activity activity) {
        this.activity = activity;
    }

    public NativeAdBuilder setSourceAdapter(RecyclerView.Adapter adapter) {
        this.sourceAdapter = adapter;
        return this;
    }

    /**
     * setSourceAdapter must be called first; otherwise null is passed on as the adapter.
     */
    public NativeAdAdapter build() {
        return new AppListAdapter(sourceAdapter, activity);
    }
}
