/*
 * Prepares the photo for a StickerEditorActivity and bakes its sticker overlays into a final
 * bitmap. loadImage decodes the image, can rotate and filter it, then hands it to the activity's
 * sticker view and stores it as the edited bitmap. renderOverlays later draws every overlay onto a
 * copy of that bitmap, mapping each overlay from screen pixels to image pixels. refreshView and
 * renderOverlays cast the stored context, so it must be the StickerEditorActivity.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.EditText;

import com.cameraapp.gtastyle.editing.StickerEditorActivity;
import com.cameraapp.gtastyle.editing.sticker.DraggableImageView;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class StickerRenderer {
    private Matrix matrix = new Matrix();
    private Bitmap result;
    private Context context;

    public StickerRenderer(Context context) {
        this.context = context;
    }

    public void loadImage(Uri imageUri, StickerEditorActivity activity, boolean rotate, int filterIndex) throws Exception {
        Bitmap bitmap = BitmapLoader.load(activity, imageUri, activity, true);
        if (rotate) {
            // The matrix is a field and postRotate adds to it, so each rotated load turns 90
            // degrees more than the previous one.
            matrix.postRotate(90);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The whole source is redrawn through the matrix with filtering on; at 90 or 270
            // degrees the new bitmap has its width and height swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        // -1 means no filter; any other value indexes GalleryActivity.galleryItems and must be in
        // range.
        if (filterIndex != -1) {
            ImageFilter imageFilter = new ImageFilter(activity);
            imageFilter.setFilter(GalleryActivity.galleryItems.get(filterIndex));
            imageFilter.setBitmap(bitmap);
            bitmap = imageFilter.render();
        }
        result = bitmap;
        activity.getStickerView().setImageBitmap(result);
        // The same bitmap goes to both, so renderOverlays later starts from what the user sees.
        activity.setEditedBitmap(bitmap);
    }

    public void showTextInput(final TextCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(2131165232);
        final EditText input = new EditText(context);
        builder.setView(input);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only Ok reports the text, which may be empty; dismissing the dialog calls
                // nothing.
                callback.onTextEntered(input.getText().toString());
            }
        });
        builder.show();
    }

    public void refreshView() {
        StickerEditorActivity activity = (StickerEditorActivity) this.context;
        activity.getStickerView().refresh();
        activity.getStickerView().invalidate();
    }

    @SuppressLint("NewApi")
    public Bitmap renderOverlays() {
        StickerEditorActivity activity = (StickerEditorActivity) this.context;
        Bitmap editedBitmap = activity.getEditedBitmap();
        if (editedBitmap == null) {
            return null;
        }
        // A mutable ARGB_8888 copy is needed because Canvas can only draw into a mutable bitmap,
        // and the copy leaves the edited bitmap untouched.
        Bitmap canvasBitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (canvasBitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBitmap);
        final DraggableImageView draggableImageView = activity.getStickerView();
        RectF pictureBounds = draggableImageView.getPictureBounds();
        // The factor from screen pixels to image pixels. Example: a bitmap 2000 px wide shown 500
        // px wide gives 4, so every overlay is enlarged four times.
        final float scale = (float) canvasBitmap.getWidth() / pictureBounds.width();
        List<OverlaySticker> overlayList = draggableImageView.getOverlayList();
        final int size = overlayList.size();
        if (size > 0) {
            Enumeration<OverlaySticker> enumeration = Collections.enumeration(overlayList);
            while (enumeration.hasMoreElements()) {
                OverlaySticker overlaySticker = enumeration.nextElement();
                Bitmap stickerBitmap = overlaySticker.bitmap;
                Matrix overlayMatrix = overlayMatrix(overlaySticker, scale);
                // Overlays are drawn in list order, so later ones cover earlier ones.
                canvas.drawBitmap(stickerBitmap, overlayMatrix, null);
            }
        }
        return canvasBitmap;
    }

    /**
     * Applies the sticker's transform first, then subtracts the translation held in the position
     * matrix (entries 2 and 5 are its x and y offsets), then scales. Example: an offset of (100,
     * 50) with an identity transform and a scale of 4 sends the point (120, 60) to (80, 40).
     */
    private static Matrix overlayMatrix(OverlaySticker overlay, float scale) {
        Matrix result = new Matrix();
        Matrix stickerMatrix = overlay.getPositionMatrix();
        float[] values = new float[9];
        stickerMatrix.getValues(values);
        float dx = -values[2];
        float dy = -values[5];
        Matrix transformMatrix = new Matrix();
        transformMatrix.postTranslate(dx, dy);
        Matrix combinedMatrix = overlay.getTransformMatrix();
        if (combinedMatrix == null) {
            combinedMatrix = new Matrix();
        }
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale, 0, 0);
        result.postConcat(combinedMatrix);
        result.postConcat(transformMatrix);
        result.postConcat(scaleMatrix);
        return result;
    }

    public interface TextCallback {
        void onTextEntered(String text);
    }
}
