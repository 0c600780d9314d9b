/*
 * Reads the sticker_images typed array into a list of drawable ids, building a new list on every
 * call.
 */
package app.promo;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid's images: the drawables of the sticker_images array, in order.
 */
public final class ImageResources {

    public static List<Integer> listImageResIds(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.sticker_images);
        List<Integer> ids = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // An entry that is not a resource comes back as 0.
            ids.add(array.getResourceId(i, 0));
        }
        // Releases the typed array once its ids have been copied out.
        array.recycle();
        return ids;
    }

    public static int getImageResId(Context context, int index) {
        // An index outside the array throws IndexOutOfBoundsException.
        return listImageResIds(context).get(index);
    }
}
