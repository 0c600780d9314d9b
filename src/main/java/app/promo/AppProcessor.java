/*
 * One step that transforms an App and returns it, or throws an exception on failure.
 */
package app.promo;

import com.android.crosspromote.model.App;

public interface AppProcessor {
    App process(App app) throws Exception;
}
