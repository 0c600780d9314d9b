package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes resources downsampled by powers of two, based on height only.
 */
public class BitmapDecoder
{
  private static int calculateSampleSize(BitmapFactory.Options paramOptions, int paramInt)
  {
    // The width is read but plays no part in the result.
    int j = paramOptions.outHeight;
    int k = paramOptions.outWidth;
    int i = 1;
    // Example: height 1000, limit 200 gives half = 500; the sample size doubles 1 → 2 → 4 (500/4 =
    // 125), so the result is 4.
    if (j > paramInt)
    {
      int m = j / 2;
      while (m / i > paramInt) {
        i *= 2;
      }
    }
    return i;
  }
  
  public static Bitmap decodeSampledBitmap(Context paramContext, int paramInt1, int paramInt2)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    // First pass reads only the bounds; no pixels are allocated.
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(paramContext.getResources(), paramInt1, localOptions);
    localOptions.inSampleSize = calculateSampleSize(localOptions, paramInt2);
    localOptions.inJustDecodeBounds = false;
    // Second pass decodes the pixels with the computed sample size.
    return BitmapFactory.decodeResource(paramContext.getResources(), paramInt1, localOptions);
  }
}
