package app.promo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Asks once per run for the storage permission that listing and deleting saved pictures needs
 * (once, as the permission screen itself pauses and resumes the activity).
 */
public final class PermissionChecker {
    private static boolean requested;

    public static void attach(Activity activity, int toolbarId, Presenter presenter) {
        if (!requested && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requested = true;
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public static void detach(Activity activity) {
        // attach keeps nothing that needs releasing.
    }
}
