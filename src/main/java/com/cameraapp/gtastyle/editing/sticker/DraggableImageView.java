/*
 * Draws sticker bitmaps over the picture an ImageView shows and lets one touch drag a sticker
 * around. Each sticker is drawn and hit-tested through its own transform matrix. A drag adds the
 * finger's movement since the previous event to the held sticker's matrix, so lastX and lastY
 * carry state from one touch event to the next. refresh copies the image matrix into every
 * sticker's position matrix, and getPictureBounds maps the drawable's intrinsic size through that
 * same image matrix. getOverlayList hands out the live list itself, so changing that list changes
 * what is drawn and what a touch can pick.
 */
package com.cameraapp.gtastyle.editing.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.promo.OverlaySticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The edited picture with its stickers drawn over it; a finger moves the top sticker under it.
 */
public class DraggableImageView extends ImageView {
    /**
     * Drawn in list order, so later stickers sit on top, and the hit test in onTouchEvent picks
     * the last one that matches.
     */
    private final List<OverlaySticker> overlays = new ArrayList<>();
    /**
     * The sticker found under the finger at the last ACTION_DOWN, or null when that touch began
     * off every sticker.
     */
    private OverlaySticker dragged;
    /**
     * Position of the previous event of any action, used to turn each move into a delta.
     */
    private float lastX;
    private float lastY;

    public DraggableImageView(Context context) {
        super(context);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the picture's current place in the view into every sticker's position matrix.
     */
    public void refresh() {
        for (OverlaySticker overlay : overlays) {
            // Matrix.set copies the values, so later changes to the image matrix reach the
            // stickers only when refresh runs again.
            overlay.getPositionMatrix().set(getImageMatrix());
        }
    }

    /**
     * Where the picture is shown inside the view, in view coordinates.
     */
    public RectF getPictureBounds() {
        RectF rect = new RectF();
        // Without a drawable the rect stays empty, at (0, 0, 0, 0).
        if (getDrawable() != null) {
            rect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            // mapRect replaces the rect with the bounds of its mapped corners; for example, a
            // 100x50 image under a matrix that scales by 2 and moves 10 to the right gives (10, 0,
            // 210, 100).
            getImageMatrix().mapRect(rect);
        }
        return rect;
    }

    public List<OverlaySticker> getOverlayList() {
        return overlays;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first, so the stickers land on top of it.
        super.onDraw(canvas);
        for (OverlaySticker overlay : overlays) {
            canvas.drawBitmap(overlay.bitmap, overlay.getTransformMatrix(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cleared first so that a touch missing every sticker drags nothing.
            dragged = null;
            // The loop does not stop at the first hit, so with overlapping stickers the last one
            // in the list wins, and that is the one drawn topmost.
            for (OverlaySticker overlay : overlays) {
                // The test uses the axis-aligned bounds of the transformed bitmap, so under a
                // rotation a touch just outside the bitmap's corners still counts as a hit.
                RectF rect = new RectF(0, 0, overlay.bitmap.getWidth(), overlay.bitmap.getHeight());
                overlay.getTransformMatrix().mapRect(rect);
                if (rect.contains(event.getX(), event.getY())) {
                    dragged = overlay;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            // Moves by the change since the previous event, in view coordinates; for example, last
            // (100, 200) and now (110, 195) shift the sticker by (10, -5).
            dragged.getTransformMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // Stored on every action, DOWN included, so the first MOVE measures from where the finger
        // landed.
        lastX = event.getX();
        lastY = event.getY();
        // While a sticker is held, the short-circuit skips super.onTouchEvent and the event is
        // consumed; otherwise ImageView's own handling decides.
        return dragged != null || super.onTouchEvent(event);
    }
}
