package app.promo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.Random;

public class RandomAdAdapter extends CompositeAdapter {
    public RandomAdAdapter(RecyclerView.Adapter adapter, Activity activity) {
        super(adapter, activity);
    }

    private final Random random = new Random();

    @Override
    protected boolean isSameAd(Object previousAd, Object nativeAd) {
        return false;
    }

    @Override
    protected void releaseAd(Object previousAd) {
    }

    @Override
    protected int selectAdapterIndex(int position) {
        // One generator for all calls, so positions bound in the same millisecond still differ.
        // Ad view types count from 1, as 0 is content.
        return random.nextInt(subAdapters.size()) + 1;
    }
}
