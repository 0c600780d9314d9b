package app.promo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker laid over the picture. The transform matrix places the sticker's bitmap in view
 * coordinates (dragging moves it); the position matrix is the picture's own matrix in the view,
 * whose translation is where the displayed picture starts (see StickerRenderer.overlayMatrix).
 */
public class OverlaySticker {
    public Bitmap bitmap;
    private final Matrix positionMatrix = new Matrix();
    private final Matrix transformMatrix = new Matrix();

    public OverlaySticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getPositionMatrix() {
        return positionMatrix;
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }
}
