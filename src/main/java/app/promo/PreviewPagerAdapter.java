/*
 * Pages through a list of bitmaps, showing one inflated preview_item view per page, and uses the
 * view itself as the page key.
 */
package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

class PreviewPagerAdapter extends PagerAdapter {
    private List<Bitmap> bitmaps;
    private LayoutInflater inflater;

    PreviewPagerAdapter(Context context, List<Bitmap> drawables) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bitmaps = drawables;
    }

    @Override
    public int getItemPosition(Object item) {
        // PagerAdapter's default reports POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(item);
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so the list must not change without the
        // pager being notified.
        return bitmaps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.preview_item, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.imageView);
        image.setImageBitmap(bitmaps.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity match works because instantiateItem returns the very view it added to the
        // container.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
