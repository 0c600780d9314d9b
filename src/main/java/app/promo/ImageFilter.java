/*
 * Draws the source bitmap through the FilterEffect's ColorMatrix onto a Canvas to make a new
 * filtered bitmap, and acts as the GLSurfaceView's renderer once a view is set. setFilter,
 * setBitmap and setGlView each re-render the preview on the calling thread when both a view and a
 * bitmap are present, then request a frame. On the GL thread, onDrawFrame uploads the preview as a
 * texture only when it is a different bitmap from the last one uploaded. It then draws the texture
 * as a quad inside a viewport fitted to the picture's shape.
 */
package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Applies a FilterEffect to a bitmap; with a GL view set, it also draws the filtered picture there
 * as a textured quad, fitted to the view.
 */
public class ImageFilter implements GLSurfaceView.Renderer {
    /**
     * Four corners in triangle-strip order, covering all of clip space.
     */
    private static final FloatBuffer QUAD = floats(-1, -1, 1, -1, -1, 1, 1, 1);
    /**
     * Texture y runs opposite to the quad's y, because bitmap rows start at the top; this keeps
     * the picture upright.
     */
    private static final FloatBuffer TEXTURE = floats(0, 1, 1, 1, 0, 0, 1, 0);
    private final Context context;
    private FilterEffect filter;
    private Bitmap bitmap;
    private GLSurfaceView glView;
    /**
     * Written on the calling thread and read on the GL thread, so it is volatile.
     */
    private volatile Bitmap preview;
    /**
     * The last bitmap sent to GL, compared by identity so the same frame is not uploaded again.
     */
    private Bitmap uploaded;
    private final int[] texture = new int[1];
    private int width;
    private int height;

    public ImageFilter(Context context) {
        this.context = context;
    }

    public void setFilter(FilterEffect filter) {
        this.filter = filter;
        showPreview();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        showPreview();
    }

    public void setGlView(GLSurfaceView glView) {
        this.glView = glView;
        glView.setRenderer(this);
        // Frames are drawn when requestRender is called, not continuously.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        showPreview();
    }

    /**
     * The bitmap with the filter applied, as a new bitmap; without a filter, a plain copy.
     */
    public Bitmap render() {
        // ARGB_8888 gives the result an alpha channel whatever the source's config.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        }
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    private void showPreview() {
        if (glView != null && bitmap != null) {
            preview = render();
            glView.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glGenTextures(1, texture, 0);
        // A new surface brings a new GL context with no texture in it, so clearing this forces the
        // preview to be uploaded again.
        uploaded = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        Bitmap frame = preview;
        if (frame == null) {
            return;
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
        if (frame != uploaded) {
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            // GL ES 1 wants power-of-two textures; the quad stretches it back to the picture's shape.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, Bitmap.createScaledBitmap(frame, 512, 512, true), 0);
            uploaded = frame;
        }
        // Fits the frame inside the view; a 1000x500 frame in an 800x800 view gives scale 0.8 and
        // an 800x400 viewport at y 200.
        float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
        int w = (int) (frame.getWidth() * scale);
        int h = (int) (frame.getHeight() * scale);
        gl.glViewport((width - w) / 2, (height - h) / 2, w, h);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, QUAD);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TEXTURE);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static FloatBuffer floats(float... values) {
        // A direct, native-order buffer of 4 bytes per float, because GL reads the memory behind
        // the pointer; the position is reset to 0 so GL starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
