/*
 * Edits one picture, taken from the intent's data or picked through ACTION_GET_CONTENT, which
 * first goes to GalleryActivity for a filter before StickerRenderer loads it. The buttons rotate
 * the picture, fetch image stickers from AppListActivity, turn typed text into stickers in the
 * colour chosen in ColorPickerActivity, and save. Stickers are OverlaySticker bitmaps added to the
 * DraggableImageView's overlay list, centred on the picture. Save has the renderer draw them into
 * the picture, stores the result with ImageSaver and opens FileGalleryActivity. Each picker
 * answers through onActivityResult, keyed by the request codes.
 */
package com.cameraapp.gtastyle.editing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.promo.AppListActivity;
import app.promo.ColorPickerActivity;
import app.promo.FileGalleryActivity;
import app.promo.GalleryActivity;
import app.promo.ImageSaver;
import app.promo.OverlaySticker;
import app.promo.R;
import app.promo.StickerRenderer;

import com.cameraapp.gtastyle.editing.sticker.DraggableImageView;

/**
 * The app's start: a picture (given as the intent's data, or asked from the system) gets a filter
 * from GalleryActivity, image stickers from AppListActivity and text stickers; save stores it with
 * the stickers drawn in and opens the saved pictures.
 */
public class StickerEditorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    private static final int PICK_PICTURE = 1;
    private static final int PICK_FILTER = 2;
    private static final int PICK_STICKER = 3;
    private static final int PICK_COLOUR = 4;
    private DraggableImageView stickerView;
    private Bitmap editedBitmap;
    private StickerRenderer renderer;
    private Uri imageUri;
    /**
     * Filter index from GalleryActivity; -1 until that result arrives.
     */
    private int filterIndex = -1;
    /**
     * Colour of new text stickers; it is also sent to the colour picker as its starting colour.
     */
    private int textColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_editor);
        stickerView = (DraggableImageView) findViewById(R.id.sticker_view);
        renderer = new StickerRenderer(this);
        // Each listed button goes to onClick, which tells them apart by id.
        for (int id : new int[] {R.id.rotate_button, R.id.sticker_button, R.id.text_button, R.id.colour_button, R.id.save_button}) {
            findViewById(id).setOnClickListener(this);
        }
        if (getIntent().getData() != null) {
            pickFilter(getIntent().getData());
        } else {
            // With no picture given, the system picker is asked for one; a cancelled pick ends the
            // activity.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
        }
    }

    private void pickFilter(Uri uri) {
        imageUri = uri;
        startActivityForResult(new Intent(this, GalleryActivity.class).setData(uri), PICK_FILTER);
    }

    /**
     * Loads the picture with the picked filter; rotate turns it a further 90 degrees.
     */
    private void load(boolean rotate) {
        try {
            // The uri and filter index are passed on every call; if loadImage throws, refreshView
            // is skipped and the error is only logged.
            renderer.loadImage(imageUri, this, rotate, filterIndex);
            renderer.refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSticker(Bitmap bitmap) {
        OverlaySticker sticker = new OverlaySticker(bitmap);
        RectF picture = stickerView.getPictureBounds();
        // Centres the sticker on the picture: a 200x100 bitmap on bounds centred at (540, 800) is
        // translated to (440, 750).
        sticker.getTransformMatrix().setTranslate(picture.centerX() - bitmap.getWidth() / 2f,
                picture.centerY() - bitmap.getHeight() / 2f);
        stickerView.getOverlayList().add(sticker);
        renderer.refreshView();
    }

    private Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // 40 scaled by screen density, so 80 pixels at density 2.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured advance plus one pixel, covering the fraction the cast drops;
        // height spans the font's top to bottom, so descenders fit.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 1,
                (int) Math.ceil(metrics.bottom - metrics.top), Bitmap.Config.ARGB_8888);
        // top is negative, so drawing at y = -top puts the tallest glyphs at the bitmap's top
        // edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rotate_button:
                load(true);
                break;
            case R.id.sticker_button:
                startActivityForResult(new Intent(this, AppListActivity.class), PICK_STICKER);
                break;
            case R.id.text_button:
                renderer.showTextInput(new StickerRenderer.TextCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        addSticker(textBitmap(text));
                    }
                });
                break;
            case R.id.colour_button:
                startActivityForResult(new Intent(this, ColorPickerActivity.class).putExtra("INIT_COLOR", textColor), PICK_COLOUR);
                break;
            // Only the save button reaches here, as it is the last of the five ids registered.
            default:
                renderer.refreshView();
                // A null render leaves nothing to save, so neither the save nor the gallery
                // happens.
                Bitmap picture = renderer.renderOverlays();
                if (picture != null) {
                    ImageSaver.saveWithTimestamp(picture, this);
                    startActivity(new Intent(this, FileGalleryActivity.class));
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                pickFilter(data.getData());
            } else {
                finish();
            }
        } else if (requestCode == PICK_FILTER) {
            // GalleryActivity's result code is the picked filter's index, -1 for none.
            filterIndex = resultCode;
            load(false);
        } else if (requestCode == PICK_STICKER && resultCode == -3) {
            // A sticker pick answers with result code -3 and the drawable id in the data extra.
            addSticker(BitmapFactory.decodeResource(getResources(), data.getIntExtra("data", 0)));
        } else if (requestCode == PICK_COLOUR && resultCode == 1) {
            // The colour picker answers with result code 1; a missing extra keeps the current
            // colour.
            textColor = data.getIntExtra("PICKER_COLOR", textColor);
        }
    }

    public DraggableImageView getStickerView() {
        return stickerView;
    }

    /**
     * Set only through setEditedBitmap; this class never assigns it itself.
     */
    public Bitmap getEditedBitmap() {
        return editedBitmap;
    }

    public void setEditedBitmap(Bitmap bitmap) {
        this.editedBitmap = bitmap;
    }
}
