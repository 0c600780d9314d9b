package app.promo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LockableItemViewHolder extends SelectableHolder<Integer> {
    public ImageView image, lockedView;
    public TextView title;
    private boolean imageVisible;
    private boolean locked;

    public LockableItemViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.imageView);
        lockedView = (ImageView) itemView.findViewById(R.id.lockedView);
        title = (TextView) itemView.findViewById(R.id.title);
    }

    public void setLocked(boolean locked) {
        // Being locked shows the lock overlay; the image is then hidden while imageVisible is
        // false.
        this.locked = locked;
        lockedView.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
    }

    public void setImageVisible(boolean visible) {
        imageVisible = visible;
        // The image is hidden only while the item is locked and not marked visible; setLocked
        // does not recompute this.
        image.setVisibility((locked && !visible) ? View.INVISIBLE : View.VISIBLE);
    }
}
