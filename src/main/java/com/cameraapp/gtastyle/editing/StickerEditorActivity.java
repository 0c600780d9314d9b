package com.cameraapp.gtastyle.editing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cameraapp.gtastyle.editing.sticker.DraggableImageView;

/**
 * TODO helper
 */
public class StickerEditorActivity extends AppCompatActivity {
    private DraggableImageView stickerView;
    private Bitmap editedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stickerView = new DraggableImageView(this);
        setContentView(stickerView);
    }

    public DraggableImageView getStickerView() {
        return stickerView;
    }

    public Bitmap getEditedBitmap() {
        return editedBitmap;
    }

    public void setEditedBitmap(Bitmap bitmap) {
        this.editedBitmap = bitmap;
    }
}
