package app.promo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * TODO helper
 */
public class ImageAdapter extends BaseListAdapter<Integer, LockableItemViewHolder> {

    public ImageAdapter(Context context, List<Integer> items, ResultCallback2<Integer> callback, int count) {
        super(context, items, callback, count);
    }

    protected void bindImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public void setShowTitles(boolean showTitles) {
    }

    public void setMultiSelect(boolean multiSelect) {
    }

    public void setImageSize(int size) {
    }

    public void setSpacing(int spacing) {
    }

    public void setSelectable(boolean selectable) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public LockableItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LockableItemViewHolder(inflateItem(ResourceIds2.LayoutIds.lockable_item_layout, parent));
    }

    @Override
    protected void bindItem(LockableItemViewHolder holder, int position, Integer item, boolean locked) {
        bindImage(holder.image, item);
        holder.setLocked(locked);
    }

    @Override
    protected void bindItemGeneric(RecyclerView.ViewHolder holder, int position, Object item, boolean locked) {
        bindItem((LockableItemViewHolder) holder, position, (Integer) item, locked);
    }
}
