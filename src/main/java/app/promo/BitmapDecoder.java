/*
 * Decodes a drawable resource scaled down by a power-of-two sample size so its height lands near a
 * limit. A bounds-only pass reads the size, and a second pass decodes with the chosen
 * inSampleSize.
 */
package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder
{
  private static int calculateSampleSize(BitmapFactory.Options options, int maxHeight)
  {
    int j = options.outHeight;
    int k = options.outWidth;
    int i = 1;
    if (j > maxHeight)
    {
      int m = j / 2;
      // For a height of 1000 and a limit of 200, half is 500. i goes 1 to 2 to 4 because 500/1 and
      // 500/2 = 250 exceed 200 but 500/4 = 125 does not, so the result is 4.
      while (m / i > maxHeight) {
        i *= 2;
      }
    }
    return i;
  }
  
  public static Bitmap decodeSampledBitmap(Context context, int resId, int maxHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(context.getResources(), resId, options);
    options.inSampleSize = calculateSampleSize(options, maxHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(context.getResources(), resId, options);
  }
}
