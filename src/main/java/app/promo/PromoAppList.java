package app.promo;

import android.content.Context;

import com.android.crosspromote.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO helper
 */
public final class PromoAppList {

    public static List<App> getPromoApps(Context context) {
        return new ArrayList<>();
    }
}
