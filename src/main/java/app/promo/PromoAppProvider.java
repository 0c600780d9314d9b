/*
 * One method returning one promoted App, picked by the implementing class.
 */
package app.promo;

import com.android.crosspromote.model.App;

public interface PromoAppProvider {
    App pickRandomApp();
}
