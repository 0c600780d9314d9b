package app.promo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.Random;

public class RandomAdAdapter extends CompositeAdapter {
    public RandomAdAdapter(RecyclerView.Adapter adapter, Activity activity) {
        super(adapter, activity);
    }

    @Override
    protected boolean isSameAd(Object previousAd, Object nativeAd) {
        return true;
    }

    @Override
    protected void releaseAd(Object previousAd) {
    }

    @Override
    protected int selectAdapterIndex(int position) {
        // Reseeding from the clock on each call gives the same index for calls in the same
        // millisecond.
        return new Random(System.currentTimeMillis()).nextInt(subAdapters.size());
    }
}
