package android.support.v7.widget;

import android.content.Context;

/**
 * The app's GridLayoutManager for a list whose adapter splices cells in while it is laid out (the
 * ad cells of NativeAdAdapter): predictive item animations are off, so no layout pass works from
 * positions taken before the item count changed.
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
