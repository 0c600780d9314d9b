/*
 * Drives the photo pipeline with native graphics, so bitmaps hold real pixels. GalleryActivity
 * shows filter thumbnails for a picture and returns the tapped filter's index as its result code.
 * StickerEditorActivity asks for a picture, sends it through the gallery, applies the returned
 * filter, rotates, adds image and text stickers, and saves a PNG. Results are passed between
 * activities by hand with receiveResult, copying what the started activity set. Test pictures are
 * gradients whose colour changes with x and y, so filters and turns show up in single pixels.
 */
package app.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cameraapp.gtastyle.editing.StickerEditorActivity;
import com.cameraapp.gtastyle.editing.sticker.DraggableImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The filter screen and the sticker editor, started as the phone would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    @Before
    public void runTasksAtOnce() {
        // Runs each AsyncTask on the calling thread, so its result is in place when the triggering
        // call returns. This has to happen before any activity is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A colourful w x h PNG file. */
    static Uri picture(int w, int h) throws Exception {
        // Red rises with x, green with y, and blue falls with x from 200. For w = 400, x = 0 gives
        // red 0 and blue 200, so every corner has its own colour.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.rgb(x * 255 / w, y * 255 / h, 200 - x * 150 / w));
            }
        }
        // The width is part of the name, so pictures of different widths don't overwrite each
        // other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in" + w + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class. A field declared in a superclass
        // throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** GalleryActivity as the editor starts it: a tap on filter index, then done. */
    private static GalleryActivity pickFilter(Intent intent, int index) {
        // filter_scroll holds one LinearLayout whose children are the thumbnails in filter order.
        // back_button finishes the screen with the chosen filter as the result code.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout row = (LinearLayout) ((HorizontalScrollView) gallery.findViewById(R.id.filter_scroll)).getChildAt(0);
        row.getChildAt(index).performClick();
        gallery.findViewById(R.id.back_button).performClick();
        return gallery;
    }

    @Test
    public void galleryShowsTwelveFiltersAndReturnsTheTappedOne() throws Exception {
        Uri uri = picture(60, 40);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout row = (LinearLayout) ((HorizontalScrollView) gallery.findViewById(R.id.filter_scroll)).getChildAt(0);
        // Each thumbnail must differ from the picture scaled to 184x184 and from every earlier
        // thumbnail. That is 66 pairs for 12 filters.
        assertEquals(12, row.getChildCount());
        Bitmap original = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(new FileInputStream(uri.getPath())), 184, 184, false);
        for (int i = 0; i < 12; i++) {
            Bitmap thumb = bitmapOf((ImageView) row.getChildAt(i));
            assertFalse("filter " + i + " changes nothing", thumb.sameAs(original));
            for (int j = 0; j < i; j++) {
                assertFalse("filters " + j + " and " + i, thumb.sameAs(bitmapOf((ImageView) row.getChildAt(j))));
            }
        }

        // The preview (what the GL view draws) takes the tapped filter, here the negative.
        ImageFilter preview = (ImageFilter) field(gallery, "renderer");
        // The same pixel is rendered before and after tapping filter 2. The negative maps each
        // checked channel to 255 minus its value, for example red 40 becomes 215. The "preview"
        // field holds the rendered result.
        int before = preview.render().getPixel(10, 30);
        row.getChildAt(2).performClick();
        int after = preview.render().getPixel(10, 30);
        assertEquals(255 - Color.red(before), Color.red(after));
        assertEquals(255 - Color.blue(before), Color.blue(after));
        assertEquals(after, ((Bitmap) field(preview, "preview")).getPixel(10, 30));

        // The result code is the tapped filter's index, 2.
        gallery.findViewById(R.id.back_button).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(2, shadowOf(gallery).getResultCode());

        // Done without a pick: -1, no filter (not 0, the first filter).
        GalleryActivity none = Robolectric.buildActivity(GalleryActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // Finishing without a tap gives -1, because 0 would mean the first filter.
        none.findViewById(R.id.back_button).performClick();
        assertEquals(-1, shadowOf(none).getResultCode());
    }

    @Test
    public void editorAsksForAPictureWhenGivenNone() throws Exception {
        // Without data, the editor asks for any image with ACTION_GET_CONTENT. Answering RESULT_OK
        // with a URI makes it start the next screen with that URI as its data.
        StickerEditorActivity editor = Robolectric.buildActivity(StickerEditorActivity.class).setup().get();
        Intent ask = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        assertEquals("image/*", ask.getType());
        Uri uri = picture(30, 20);
        shadowOf(editor).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, shadowOf(editor).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void editorFiltersTurnsAddsStickersAndSaves() throws Exception {
        // The 400x300 picture goes to GalleryActivity first. The gallery's result code and intent
        // are handed back unchanged.
        Uri uri = picture(400, 300);
        StickerEditorActivity editor = Robolectric.buildActivity(StickerEditorActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Intent toGallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());
        assertEquals(uri, toGallery.getData());
        GalleryActivity gallery = pickFilter(toGallery, 2);
        shadowOf(editor).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Pixel (0,0) of the edited full-size bitmap has its red inverted, so the filter from the
        // gallery was applied.
        int plain = BitmapFactory.decodeStream(new FileInputStream(uri.getPath())).getPixel(0, 0);
        assertEquals(255 - Color.red(plain), Color.red(editor.getEditedBitmap().getPixel(0, 0)));

        // Rotating swaps the sides, 400x300 to 300x400. A clockwise turn moves source (0,0) to
        // (height-1, 0) = (299, 0).
        editor.findViewById(R.id.rotate_button).performClick();
        Bitmap turned = editor.getEditedBitmap();
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());
        // A quarter turn clockwise puts the source's top-left corner at the top-right.
        assertEquals(255 - Color.red(plain), Color.red(turned.getPixel(299, 0)));
        // Runs the work the rotation posted before the sticker steps.
        shadowOf(Looper.getMainLooper()).idle();

        // An image sticker from the locked grid, dragged 60 px up from the middle.
        editor.findViewById(R.id.sticker_button).performClick();
        // Result -3 with a drawable id in "data" is what AppListActivity returns for an unlocked
        // pick. getPictureBounds is the picture's rectangle in view pixels.
        Intent toGrid = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AppListActivity.class.getName(), toGrid.getComponent().getClassName());
        shadowOf(editor).receiveResult(toGrid, -3, new Intent().putExtra("data", R.drawable.sticker_01));
        DraggableImageView view = editor.getStickerView();
        RectF inner = view.getPictureBounds();
        drag(view, inner.centerX(), inner.centerY(), inner.centerY() - 60);

        // A green text.
        editor.findViewById(R.id.colour_button).performClick();
        // The colour picker opens with white. Answering code 1 with PICKER_COLOR green sets the
        // text colour.
        Intent toPicker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Color.WHITE, toPicker.getIntExtra("INIT_COLOR", 0));
        shadowOf(editor).receiveResult(toPicker, 1, new Intent().putExtra("PICKER_COLOR", Color.GREEN));
        editor.findViewById(R.id.text_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("HH");
        // After OK with "HH", the overlay list holds two entries: the sticker and the text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.getOverlayList().size());

        // Saving writes exactly one file into the album directory and then opens
        // FileGalleryActivity.
        editor.findViewById(R.id.save_button).performClick();
        File[] saved = ImageSaver.getAlbumDirectory(editor).listFiles();
        assertEquals(1, saved.length);
        assertEquals(FileGalleryActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The saved image keeps the rotated 300 px width. scale turns view pixels into bitmap
        // pixels. If inner were 330 wide, scale ≈ 0.909, the 60 px drag becomes about 54.5, and y
        // = (int) 145.45 = 145 at x 150, the middle column.
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(saved[0].getPath()));
        assertEquals(300, out.getWidth());
        float scale = 300 / inner.width();
        int sticker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_01).getPixel(48, 48);
        assertNear(sticker, out.getPixel(150, (int) (200 - 60 * scale)));
        assertNear(Color.GREEN, greenest(out));
    }

    /**
     * Down, move and up share one x, so only y changes. The events are 10 ms apart.
     */
    private static void drag(DraggableImageView view, float x, float y, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The greenest pixel round the middle, where the text lies. */
    private static int greenest(Bitmap bitmap) {
        // best starts as 0, which scores 0, so only a pixel whose green exceeds red plus blue can
        // win. The search box is x 110..189, y 170..229, around the middle of the 300x400 output.
        int best = 0;
        for (int x = 110; x < 190; x++) {
            for (int y = 170; y < 230; y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.green(p) - Color.red(p) - Color.blue(p) > Color.green(best) - Color.red(best) - Color.blue(best)) {
                    best = p;
                }
            }
        }
        return best;
    }

    /**
     * Each colour channel may differ by at most 23. Alpha is not compared, and the message shows
     * both colours in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
