package app.promo;

import android.content.Context;

import java.io.File;

/**
 * The folder of the pictures the app saved.
 */
public final class GalleryStorage {

    public static File getDirectory(Context context) {
        return ImageSaver.getAlbumDirectory(context);
    }
}
