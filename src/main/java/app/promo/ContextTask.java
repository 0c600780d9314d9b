package app.promo;

import android.content.Context;

/**
 * A piece of work run against a Context, such as a per-period counter reset.
 */
public interface ContextTask {
    void execute(Context context) throws Exception;
}
