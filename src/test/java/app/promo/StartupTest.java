package app.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.os.*;

import com.google.android.gms.ads.identifier.AdvertisingIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PrefsBase.prefs(app);

    /** A test device with Play services' id service. */
    public static class BoundApp extends BaseAppApplication {
        @Override
        public void onCreate() {
            try {
                new File(Environment.getExternalStorageDirectory(), "appodeal.txt").createNewFile();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            shadowOf(getPackageManager()).installPackage(store);
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                    new ComponentName("com.google.android.gms", "Id"), new AdvertisingIdService("id-42"));
            super.onCreate();
        }
    }

    private String avid() throws InterruptedException {
        for (int i = 0; i < 40 && !prefs.contains("avid"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return prefs.getString("avid", null);
    }

    @Test
    @Config(application = BoundApp.class)
    public void startSetsUpTheAppAndStoresTheAdvertisingId() throws Exception {
        assertEquals("id-42", avid());
        assertEquals(".promo", ShadowToast.getTextOfLatestToast());
        String dirs = new File(app.getApplicationInfo().dataDir, "app_").getPath();
        boolean property = false;
        for (Object value : System.getProperties().values()) {
            property |= value.toString().startsWith(dirs) && new File(value.toString()).isDirectory();
        }
        assertTrue(property);
        assertFalse(prefs.getBoolean("fs", true));
        assertEquals(1, prefs.getInt("fiv", 0));
        assertTrue(prefs.contains("ccc"));
    }

    @Test
    public void withoutPlayServicesNothingIsStored() throws Exception {
        assertNull(avid());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aNewPeriodResetsThePeriodCounters() throws Exception {
        DayCounter.storeDateOffset(app, -2);
        prefs.edit().putInt("drvuc", 5).putInt("dsoc", 2).putInt("soc", 7).putInt("dccc", 3).putInt("dvc", 1).commit();
        new StartupReceiver(app).checkAndStart();
        assertFalse(new PromoPolicy().isAllowed(app));

        DayCounter.storeDateOffset(app, -4);
        new StartupReceiver(app).checkAndStart();
        assertEquals(0, LaunchCounter.getLaunchCount(app) + prefs.getInt("dsoc", 1) + prefs.getInt("dccc", 1) + prefs.getInt("dvc", 1));
        assertEquals(7, prefs.getInt("soc", 0));
        assertTrue(new PromoPolicy().isAllowed(app));
        new StartupReceiver(app).checkAndStart();
        assertFalse(StartupReceiver.isDsfSet(app));
    }

    @Test
    public void aCallbackIsRegisteredOnce() {
        final int[] created = {0};
        LifecycleTracker callbacks = new LifecycleTracker(app) {
            public void onActivityCreated(Activity activity, Bundle state) {
                created[0]++;
            }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        app.registerActivityLifecycleCallbacks(callbacks);
        Robolectric.buildActivity(Activity.class).create();
        assertEquals(1, created[0]);
    }
}
