package app.promo;

import android.content.Context;

import com.android.crosspromote.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoted apps, by package name, from the promo_apps resource.
 */
public final class PromoAppList {

    public static List<App> getPromoApps(Context context) {
        List<App> apps = new ArrayList<>();
        for (String packageName : context.getResources().getStringArray(R.array.promo_apps)) {
            apps.add(new App(packageName));
        }
        return apps;
    }
}
