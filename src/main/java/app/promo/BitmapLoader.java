package app.promo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * Loads the picture behind a content or file Uri.
 */
public final class BitmapLoader {

    /**
     * With scaled true, the picture is decoded at a power-of-two reduction that keeps its longer
     * side near the activity's screen size rather than at full camera resolution.
     */
    public static Bitmap load(Activity activity, Uri uri, Context context, Boolean scaled) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (scaled) {
            options.inJustDecodeBounds = true;
            decode(uri, context, options);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int limit = Math.max(metrics.widthPixels, metrics.heightPixels);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= limit) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return decode(uri, context, options);
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
