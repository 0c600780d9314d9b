/*
 * Binds a list of drawable resource ids into LockableItemViewHolder cells, with BaseListAdapter
 * passing each item, its position and its locked flag to bindItem. The setters take effect on the
 * next bind. Selection is kept as a set of positions. In selectable mode a tap toggles a position
 * in that set and rebinds every cell. Otherwise the tap goes to the ItemClickCallback.
 */
package app.promo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The grid of image resources: each cell shows its image through bindImage at the set height,
 * padded by half the spacing, a lock over the images past the unlocked count and, with titles on,
 * the image's resource name. A selectable adapter marks tapped cells instead of reporting them.
 */
public class ImageAdapter extends BaseListAdapter<Integer, LockableItemViewHolder> {
    /**
     * Holds adapter positions, which bindItem checks against each bound position.
     */
    private final Set<Integer> selected = new HashSet<>();
    private boolean showTitles;
    private boolean multiSelect;
    private boolean selectable;
    /**
     * Until setImageSize is called, each image keeps its own height.
     */
    private int imageSize = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int spacing;

    public ImageAdapter(Context context, List<Integer> items, ItemClickCallback<Integer> callback, int count) {
        super(context, items, callback, count);
    }

    /**
     * Subclasses may override how the resource reaches the view.
     */
    protected void bindImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public void setShowTitles(boolean showTitles) {
        this.showTitles = showTitles;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /** Height of each image in pixels. */
    public void setImageSize(int size) {
        this.imageSize = size;
    }

    /** Pixels between neighbouring cells. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public LockableItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LockableItemViewHolder(inflateItem(R.layout.lockable_item_layout, parent));
    }

    @Override
    protected void bindItem(LockableItemViewHolder holder, int position, Integer item, boolean locked) {
        bindImage(holder.image, item);
        holder.setLocked(locked);
        holder.image.getLayoutParams().height = imageSize;
        // Half the spacing on every side puts neighbouring cells one full spacing apart; with 8,
        // each cell gets 4 on each side and 8 between cells.
        holder.itemView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        // The title is always set to the resource's entry name, even while titles are hidden.
        holder.title.setText(context.getResources().getResourceEntryName(item));
        holder.title.setVisibility(showTitles ? View.VISIBLE : View.GONE);
        holder.setSelected(selected.contains(position));
        holder.itemView.setSelected(selected.contains(position));
    }

    @Override
    protected void bindItemGeneric(RecyclerView.ViewHolder holder, int position, Object item, boolean locked) {
        bindItem((LockableItemViewHolder) holder, position, (Integer) item, locked);
    }

    @Override
    public void onClick(View view) {
        // A non-selectable adapter reports the tap, with its locked flag, through BaseListAdapter.
        if (!selectable) {
            super.onClick(view);
            return;
        }
        Integer position = (Integer) view.getTag();
        // remove returns true when the cell was already selected, so a second tap deselects it;
        // otherwise single-select clears the others before adding.
        if (!selected.remove(position)) {
            if (!multiSelect) {
                selected.clear();
            }
            selected.add(position);
        }
        // Every cell is rebound because the cleared selection may have been anywhere in the list.
        notifyDataSetChanged();
    }
}
