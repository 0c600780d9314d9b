package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateFormat;

import cn.pedant.SweetAlert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ImageSaver {

	/**
	 * Writes a JPEG at quality 100. Errors are only printed, and the path is returned even if
	 * nothing was written.
	 */
	public static String saveBitmap(Bitmap bmp, String fileName, Context context) {
		String filename = getAlbumDirectory(context) + "/" + fileName;
		try (FileOutputStream out = new FileOutputStream(filename)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return filename;
	}

	public static File getAlbumDirectory(Context context) {
		// Pictures/<app_name> under external storage, created if absent.
		File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
		File albumDir = new File(pictureFileDir, context.getString(R.string.app_name));

		if (!albumDir.exists())
			albumDir.mkdirs();

		return albumDir;
	}

	public static String saveWithTimestamp(Bitmap bmp, Context context) {
		return saveBitmap(bmp, generateFileName(), context);
	}

	public static String generateFileName() {
		// Names have one-second resolution, so a second save within the same second overwrites the
		// first.
		String date = DateFormat.format("yyyyMMdd_kkmmss", new Date()).toString();
		return "IMG_" + date + ".jpg";
	}
}
