package app.promo;

import android.content.Context;

public abstract class AbstractCheck {
    public abstract boolean check(Context context) throws Exception;

    /**
     * Defaults report false unless overridden.
     */
    public boolean isAvailable(Context context) throws Exception {
        return false;
    }

    public boolean isSupported(Context context) throws Exception {
        return false;
    }
}
