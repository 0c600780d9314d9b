package app.promo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker laid over the picture. TODO helper
 */
public class OverlaySticker {
    public Bitmap bitmap;
    private final Matrix positionMatrix = new Matrix();
    private Matrix transformMatrix;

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
