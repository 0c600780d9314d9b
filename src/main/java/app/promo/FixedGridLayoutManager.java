package app.promo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The app's GridLayoutManager for a list whose adapter splices cells in while it is laid out (the
 * ad cells of NativeAdAdapter, which asks for an ad while its view type is read and posts the change
 * after): a pass that meets the spliced cell with the old spans is dropped, and the posted change
 * lays the list out again with the new ones. Predictive item animations are off for the same reason.
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
            // the posted notification of the spliced cell lays the list out again
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
