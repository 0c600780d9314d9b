package app.promo;

import android.content.Context;

/**
 * The check ToastHelper2 runs before its toast: it passes on a test device, one that holds the
 * test file of TestDeviceFileCheck.
 */
final class io extends AbstractCheck {

    @Override
    public boolean isAllowed(Context context) throws Exception {
        return new TestDeviceFileCheck().isAllowed(context);
    }
}
