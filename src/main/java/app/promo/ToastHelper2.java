package app.promo;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper2 {
    /**
     * Shows the package name from its last dot, dot included, when the check passes.
     */
    public static void init(Context context) throws Exception {
        String packageName = context.getPackageName();
        if (new io().isAllowed(context)) {
            Toast.makeText(context, packageName.substring(packageName.lastIndexOf("."), packageName.length()), 1).show();
        }
    }
}
