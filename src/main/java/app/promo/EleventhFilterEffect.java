package app.promo;

import android.graphics.ColorMatrix;

public class EleventhFilterEffect extends FilterEffect {
    @Override
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(); // TODO helper
    }
}
