package android.support.v7.widget;

import android.content.Context;

/**
 * The app's GridLayoutManager. TODO helper
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
