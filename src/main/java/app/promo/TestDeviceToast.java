/*
 * When TestDeviceFileCheck allows the context, shows a long toast with the last segment of the
 * package name, leading dot included, so a.b.c shows .c.
 */
package app.promo;

import android.content.Context;
import android.widget.Toast;

public final class TestDeviceToast {
    public static void init(Context context) throws Exception {
        String packageName = context.getPackageName();
        if (new TestDeviceFileCheck().isAllowed(context)) {
            Toast.makeText(context, packageName.substring(packageName.lastIndexOf("."), packageName.length()), Toast.LENGTH_LONG).show();
        }
    }
}
