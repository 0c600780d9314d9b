/*
 * Robolectric tests, using native graphics so that bitmaps really encode and decode, for
 * FileGalleryActivity and ImageShareActivity. save writes a solid 50x40 JPEG into the album
 * directory ImageSaver reports. cell drains the main looper before it reads a grid cell, so
 * pending binds are done first. started walks past other started activities to find the one
 * wanted. The gallery test runs selection, deletion and opening as one sequence over the same
 * files, so its steps depend on their order.
 */
package app.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** The saved pictures and the share screen, started as the phone would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryFilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File save(String name, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(ImageSaver.getAlbumDirectory(app), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100; the codec may shift the colour a little, but the width stays
            // 50, which the share test checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static View cell(RecyclerView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first activity started with that class or action (ads may start others). */
    private static Intent started(Activity activity, String name) {
        // Takes started intents in order until one matches; the skipped ones are used up, so a
        // later call sees only what was started after them.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // && binds tighter than ||, so the component is looked at only when the action did not
            // match, and a null component is never read.
            if (name.equals(intent.getAction()) || intent.getComponent() != null && name.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void listsSelectsDeletesAndOpensSavedPictures() throws Exception {
        // AsyncTasks now run on the calling thread, so loads and deletes finish inside the call
        // that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        save("a.jpg", Color.RED);
        save("b.jpg", Color.GREEN);
        save("c.jpg", Color.BLUE);
        FileGalleryActivity gallery = Robolectric.buildActivity(FileGalleryActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recyclerView);
        TextView count = (TextView) gallery.findViewById(R.id.selectedText);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Each cell is itself an ImageView, with the picture already loaded.
        assertNotNull(((ImageView) cell(grid, 0)).getDrawable());
        assertEquals(View.GONE, gallery.findViewById(R.id.emptyLayout).getVisibility());

        // A long press starts selecting; then taps toggle.
        cell(grid, 0).performLongClick();
        // Cell 0 from the long press, then 1 and 2 added and 2 taken off again: two of three
        // selected, and no picture was opened while selecting.
        assertEquals("1 / 3", count.getText().toString());
        cell(grid, 1).performClick();
        cell(grid, 2).performClick();
        cell(grid, 2).performClick();
        assertEquals("2 / 3", count.getText().toString());
        assertNull(started(gallery, ImageShareActivity.class.getName()));

        // Deletes the two selected files and leaves selection mode, so the counter reads 0 / 1 and
        // the next tap opens a picture.
        gallery.findViewById(R.id.deleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImageSaver.getAlbumDirectory(app).listFiles().length);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("0 / 1", count.getText().toString());
        assertEquals(View.GONE, gallery.findViewById(R.id.emptyLayout).getVisibility());

        // Out of selection mode, a tap opens the picture.
        String left = ImageSaver.getAlbumDirectory(app).listFiles()[0].getAbsolutePath();
        cell(grid, 0).performClick();
        // The tapped picture's absolute path goes to the share screen in the "image" extra.
        assertEquals(left, started(gallery, ImageShareActivity.class.getName()).getStringExtra("image"));

        // A long press and delete on the last picture leave the grid empty, and the empty layout
        // and countText are both shown.
        cell(grid, 0).performLongClick();
        gallery.findViewById(R.id.deleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.countText).getVisibility());
    }

    @Test
    public void shareShowsThePictureAndSendsItWithTheStoreLink() throws Exception {
        File file = save("d.jpg", Color.BLUE);
        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class,
                new Intent(app, ImageShareActivity.class).putExtra("image", file.getPath())).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        share.findViewById(R.id.share_button).performClick();
        // The share click starts a chooser that wraps an ACTION_SEND with the file's URI as the
        // stream and text that ends with the store link for app.promo.
        Intent send = started(share, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=app.promo"));

        // Started without the "image" extra, the share screen is already finishing after setup.
        assertTrue(Robolectric.buildActivity(ImageShareActivity.class).setup().get().isFinishing());
    }
}
