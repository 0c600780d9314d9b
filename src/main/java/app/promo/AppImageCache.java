/*
 * Stores app artwork as PNG files in the app's private files directory and reads it back, naming
 * every file by a hex form of the MD5 of the package name. The thumbnail file adds "_ic_x" and the
 * thumbnail size, while screenshots share a second prefix built from decodeKey and end in their
 * index. save writes both sets, and process reloads them into the App as an AppProcessor step.
 * isCached and hasCachedImages look for files whose names contain these prefixes.
 */
package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.crosspromote.model.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class AppImageCache implements AppProcessor {
    /**
     * Read only by decodeKey, which yields the same string on every call, so the code that writes
     * screenshot files and the code that reads them agree on names.
     */
    private static final byte[] keyBytes = {106, -99, 104, 76};
    private static int keyOffset = 76;
    private Context context;

    public AppImageCache(Context context) {
        this.context = context;
    }

    public boolean isCached(App app) {
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The key is null when hashing failed, and then no file matches and isCached
                // returns false. Example: a thumbnail size of 96 gives a key ending in "_ic_x96",
                // which may match anywhere in a file name.
                return null != key && filename.contains(key);
            }

            private String key = buildKey(app);
        };
        File cacheDir = context.getFilesDir();
        File[] files = cacheDir.listFiles(filter);
        return 0 != files.length;
    }

    private String buildSuffix(App app) {
        return "_ic_x" + app.getThumbnailSize();
    }

    private String buildKey(App app) {
        try {
            return md5(app.getPackageName()) + buildSuffix(app);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Any failure while building the prefix or listing files yields false rather than an
     * exception.
     */
    public boolean hasCachedImages(App app) {
        try {
            final String key = md5(app.getPackageName()) + "_" + decodeKey((byte) 0, 0, (byte) 0).intern() + "_";
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return null != filename && filename.contains(key);
                }


            };
            File cacheDir = context.getFilesDir();
            File[] files = cacheDir.listFiles(filter);
            return 0 != files.length;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The thumbnail is written first, then the screenshots; an exception from either leaves any
     * files already written in place.
     */
    public void save(App app) throws Exception {
        Bitmap bitmap = app.getBitmap();
        String key = buildKey(app);
        writeBitmap(bitmap, key);
        saveImages(app);
    }

    private void saveImages(App app) throws Exception {
        List<Bitmap> bitmaps = app.getBitmaps();
        String key = md5(app.getPackageName()) + "_" + decodeKey((byte) 0, 0, (byte) 0).intern() + "_";
        for (int i = 0; i < bitmaps.size(); i++) {
            // The index suffix gives names prefix+"0", prefix+"1" and so on, which loadImages
            // parses back to restore their order.
            writeBitmap(bitmaps.get(i), key + i);
        }
    }

    private void writeBitmap(Bitmap bitmap, String key) throws Exception {
        // 0 is Context.MODE_PRIVATE
        FileOutputStream outputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.close();
    }

    @Override
    public App process(App input) throws Exception {
        loadBitmap(input);
        if (input.isSelected()) {
            loadImages(input);
        }
        return input;
    }

    /**
     * A missing file throws from openFileInput, while data that cannot be decoded comes back from
     * BitmapFactory.decodeStream as null.
     */
    private Bitmap readBitmap(String key) throws Exception {
        InputStream inputStream = context.openFileInput(key);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        return bitmap;
    }

    private void loadImages(App app) throws Exception {
        final String key = md5(app.getPackageName()) + "_" + decodeKey((byte) 0, 0, (byte) 0).intern() + "_";
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return null != filename && filename.contains(key);
            }
        };
        File cacheDir = context.getFilesDir();
        File[] files = cacheDir.listFiles(filter);
        // Having no screenshot file at all is reported as a fetch failure, just as a missing
        // thumbnail is.
        if (files.length == 0) {
            throw new AppFetchException();
        }
        // The listFiles order is not defined, so the files are sorted by the index saved after the
        // key, and screenshots come back in the order they were saved.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // The text after the prefix is the saved index, compared as a number so that "10"
                // sorts after "2".
                return Integer.parseInt(first.getName().substring(key.length())) - Integer.parseInt(second.getName().substring(key.length()));
            }
        });
        for (File file : files) {
            String filename = file.getName();
            Bitmap bitmap = readBitmap(filename);
            app.addBitmap(bitmap);
        }
    }

    private void loadBitmap(App app) throws Exception {
        String key = buildKey(app);
        Bitmap bitmap = readBitmap(key);
        if (bitmap == null) {
            throw new AppFetchException();
        }
        app.setBitmap(bitmap);
    }

    /**
     * Hashes the package name's bytes in the platform default charset, so every cache file of one
     * app starts with the same fixed prefix, and that prefix holds no path characters.
     */
    private String md5(String pkg) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("md5");
        byte[] digest = messageDigest.digest(pkg.getBytes());
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(Integer.toHexString(b & 255 | 256)).substring(1, 3);
        }
        return builder.toString();
    }

    // Rebuilds an embedded string from the keyBytes table
    private static String decodeKey(byte offset, int base, byte count) {
        byte[] table = keyBytes;
        int index = offset * 4 + 4;
        int length = 1 - count * 4;
        int value = base * 4 + 112;
        int pos = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        if (table == null) {
            value = last + -index;
            index++;
        }
        while (true) {
            result[pos] = (byte) value;
            if (pos++ == last) {
                return new String(result, 0);
            }
            value += -table[index];
            index++;
        }
    }
}
