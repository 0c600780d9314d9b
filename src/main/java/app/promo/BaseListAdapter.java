package app.promo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list of items in view holders: the first count items are unlocked, the rest locked. A tap on a
 * cell reports its position, its item and whether it is locked to the ItemClickCallback.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    protected Context context;
    protected List<T> items;
    protected ItemClickCallback resultCallback;
    protected int count;

    public BaseListAdapter(Context context, List<T> items, ItemClickCallback resultCallback, int count) {
        this.context = context;
        this.items = items;
        this.resultCallback = resultCallback;
        this.count = count;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected View inflateItem(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);

    protected abstract void bindItem(VH holder, int position, T item, boolean locked);

    protected abstract void bindItemGeneric(RecyclerView.ViewHolder holder, int position, Object item, boolean locked);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cell keeps its position in this list; a wrapping adapter may show it elsewhere.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        bindItemGeneric(holder, position, getItem(position), position >= count);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        resultCallback.onItemClicked(position, getItem(position), position >= count);
    }
}
