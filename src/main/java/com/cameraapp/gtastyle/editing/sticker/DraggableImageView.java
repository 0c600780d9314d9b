package com.cameraapp.gtastyle.editing.sticker;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.promo.OverlaySticker;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO helper
 */
public class DraggableImageView extends ImageView {
    private final List<OverlaySticker> overlays = new ArrayList<>();

    public DraggableImageView(Context context) {
        super(context);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
    }

    public RectF getInnerBitmapSize() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public List<OverlaySticker> getOverlayList() {
        return overlays;
    }
}
