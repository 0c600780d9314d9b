/*
 * A value record that pairs an overlay sticker with a matrix and the kind of edit applied to it:
 * new, add or delete.
 */
package app.promo;

import android.graphics.Matrix;

public class OverlayEntry {
    Matrix matrix;
    Action type;
    OverlaySticker sticker;

    public OverlayEntry(OverlaySticker overlay, Matrix matrix, Action type) {
        this.sticker = overlay;
        this.matrix = matrix;
        this.type = type;
    }

    public enum Action {NEW, ADD, DELETE}
}
