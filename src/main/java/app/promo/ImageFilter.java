package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

/**
 * TODO helper
 */
public class ImageFilter {
    private final Context context;
    private FilterEffect filter;
    private Bitmap bitmap;
    private GLSurfaceView glView;

    public ImageFilter(Context context) {
        this.context = context;
    }

    public void setFilter(FilterEffect filter) {
        this.filter = filter;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setGlView(GLSurfaceView glView) {
        this.glView = glView;
    }

    public Bitmap render() {
        return bitmap;
    }

    public Bitmap apply() {
        return bitmap;
    }
}
