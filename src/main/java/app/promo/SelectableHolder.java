/*
 * Base ViewHolder carrying a selection flag that setSelected writes and that subclasses build on.
 */
package app.promo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SelectableHolder<T> extends RecyclerView.ViewHolder {

    private boolean selected;

    public SelectableHolder(View v) {
        super(v);
    }

    public void setSelected(boolean val) {
        selected = val;
    }
}
