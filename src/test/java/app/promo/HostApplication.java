package app.promo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdService;

/**
 * The app's application on the start command's phone (see Start): with -Dadid the phone has the
 * Play Store and the advertising-id service (the stand-in), answering with that id.
 */
public class HostApplication extends BaseAppApplication {

    @Override
    public void onCreate() {
        String id = System.getProperty("adid");
        if (id != null) {
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            shadowOf(getPackageManager()).installPackage(store);
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                    new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdService(id));
        }
        super.onCreate();
    }
}
