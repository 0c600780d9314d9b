/*
 * Shows picture files as a grid whose cells are a third of the screen width tall, decoding each
 * file downsampled when its cell is bound. setFiles swaps the file array. The SelectionListener
 * given to setCallback is told whether the list is empty, asked to open a tapped file, and told of
 * each selection change. Selection is a set of File objects that is cleared whenever selection
 * mode is switched off. setCallback must come before setFiles or any tap, since those call the
 * listener directly.
 */
package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Thumbnails of the saved pictures, three to a row. A tap opens a picture; a long press starts
 * selecting, and in selection mode a tap toggles the picture (selected ones get a frame).
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private File[] files;
    private SelectionListener callback;
    private boolean selectionMode;
    /**
     * Selected files; membership also decides each cell's background colour when it is bound.
     */
    private final Set<File> selected = new HashSet<>();
    /**
     * Cell height and thumbnail target size in pixels, a third of the screen width: 360 on a
     * 1080-pixel-wide screen.
     */
    private final int size;

    public ImageGridAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
        this.size = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
        // Reports emptiness at once, so the empty view matches the files passed to the
        // constructor.
        callback.setEmptyVisible(getItemCount() == 0);
    }

    public void setFiles(File[] files) {
        this.files = files;
        callback.setEmptyVisible(getItemCount() == 0);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding lets the background colour show around the picture as a frame when the file
        // is selected.
        view.setPadding(6, 6, 6, 6);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final File file = files[position];
        ImageView view = (ImageView) holder.itemView;
        view.setImageBitmap(thumbnail(file));
        view.setBackgroundColor(selected.contains(file) ? Color.rgb(51, 181, 229) : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    // The holder's current position is used, not the bound one, because the cell
                    // may have moved since it was bound.
                    toggle(holder.getAdapterPosition(), file);
                } else {
                    callback.openImage(file.getAbsolutePath());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press only enters selection mode and selects the pressed file; while
                // already selecting, it is consumed and does nothing.
                if (!selectionMode) {
                    selectionMode = true;
                    toggle(holder.getAdapterPosition(), file);
                }
                return true;
            }
        });
    }

    private Bitmap thumbnail(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first pass reads only the dimensions, no pixels, so the sample size can be
            // chosen before the real decode.
            options.inJustDecodeBounds = true;
            decode(file, options);
            // Samples by the shorter side: a 4000x3000 picture with size 360 gives 3000/360 = 8,
            // keeping one pixel in eight each way; a picture smaller than size gives 0, which is
            // raised to 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
            options.inJustDecodeBounds = false;
            return decode(file, options);
        } catch (IOException e) {
            // Deleted since the list was made.
            return null;
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void toggle(int position, File file) {
        // remove returns true when the file was selected, so this flips membership with one
        // lookup.
        boolean nowSelected = !selected.remove(file);
        if (nowSelected) {
            selected.add(file);
        }
        notifyItemChanged(position);
        callback.onSelectionChanged(position, file, nowSelected);
    }

    @Override
    public int getItemCount() {
        // A null array counts as no items.
        return files == null ? 0 : files.length;
    }
}
