/*
 * Returns listFiles of the directory GalleryStorage gives, in no guaranteed order.
 */
package app.promo;

import android.content.Context;

import java.io.File;

public class SavedPictureLister {
    static File[] list(Context context) {
        return GalleryStorage.getDirectory(context).listFiles();
    }
}
