package app.promo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter over color resource ids. Each cell shows a decoded swatch image plus a lock state.
 */
public class ColorListAdapter extends BaseListAdapter<Integer, LockableItemViewHolder> implements View.OnClickListener {

	private boolean highlighted;

	@Override
	protected void bindItemGeneric(RecyclerView.ViewHolder holder, int position, Object item, boolean locked) {
		bindItem((LockableItemViewHolder) holder, position, (Integer) item, locked);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	public ColorListAdapter(Context context, List<Integer> items, ItemClickCallback resultCallback, int columnCount) {
		super(context, items, resultCallback, columnCount);
	}

	@Override
	public LockableItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
		return new LockableItemViewHolder(inflateItem(R.layout.lockable_item_layout, parent));
	}

	@Override
	protected void bindItem(LockableItemViewHolder holder, int position, Integer item, boolean isLocked) {
		setSwatchBitmap(holder.image, getItem(position));

		holder.setLocked(isLocked);
		holder.setImageVisible(highlighted);

		// Both minimums use the height, so the image is at least square. A holder that has not
		// been laid out yet reports height 0, so no minimum applies then.
		holder.image.setMinimumHeight(holder.itemView.getHeight());
		holder.image.setMinimumWidth(holder.itemView.getHeight());
	}

	protected void setSwatchBitmap(ImageView imageView, int itemResId) {
		imageView.setImageBitmap(BitmapDecoder.decodeSampledBitmap(this.context, itemResId, 400));
	}

	/**
	 * Takes effect only on the next bind, because no notify call is made here.
	 */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
