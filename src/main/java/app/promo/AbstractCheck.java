/*
 * Base for checks that decide something for a Context: subclasses must implement isAllowed, while
 * the strict and forced variants return false unless overridden.
 */
package app.promo;

import android.content.Context;

public abstract class AbstractCheck {
    public abstract boolean isAllowed(Context context) throws Exception;

    public boolean isAllowedStrict(Context context) throws Exception {
        return false;
    }

    public boolean isForced(Context context) throws Exception {
        return false;
    }
}
