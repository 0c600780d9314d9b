/*
 * Anything that can hand out a Context when asked.
 */
package app.promo;

import android.content.Context;

public interface ContextSource {
    Context getContext();
}
