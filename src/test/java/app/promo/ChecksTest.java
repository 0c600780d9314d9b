/*
 * Robolectric tests that change one input per check and assert that the check's answer flips. The
 * inputs are granted permissions, a marker file on external storage, a stored date offset, a
 * stored flag, the Build brand and codename, and a system property. The shared application state
 * is changed in place, so the order of the steps within each test matters.
 */
package app.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachCheckAnswersByItsRule() throws Exception {
        // Allowed while none of these six permissions is granted, and refused once all six are.
        assertTrue(new PermissionCheck().isAllowed(app));
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION");
        assertFalse(new PermissionCheck().isAllowed(app));

        assertFalse(new TestDeviceFileCheck().isAllowedStrict(app));
        // Creating this file at the root of external storage turns the strict check from false to
        // true.
        new File(Environment.getExternalStorageDirectory(), "appodeal.txt").createNewFile();
        assertTrue(new TestDeviceFileCheck().isAllowedStrict(app));

        assertTrue(new InverseFlagCheck().isAllowed(app));
        // Storing a date offset of -4 through DayCounter turns this check off.
        DayCounter.storeDateOffset(app, -4);
        assertFalse(new InverseFlagCheck().isAllowed(app));

        assertFalse(new ConfigAdPolicy().isAllowed(app));
        // Storing true under "fs" makes the strict config check pass.
        PrefsBase.putBoolean(app, "fs", true);
        assertTrue(new ConfigAdPolicy().isAllowedStrict(app));

        assertTrue(new ZeroFlagCheck().isAllowed(app));
        // The context NotificationsTest.built returns for 1 and null makes this check refuse.
        assertFalse(new ZeroFlagCheck().isAllowed(NotificationsTest.built(1, null)));
    }

    @Test
    public void deviceAndModeChecksReadTheBuildAndTheSetting() {
        assertTrue(new DeviceStatusCheck().isAllowed(app));
        // Brand "Google" is refused; a different brand is still refused while the codename is
        // "KitKat".
        ShadowBuild.setBrand("Google");
        assertFalse(new DeviceStatusCheck().isAllowed(app));
        ShadowBuild.setBrand("acme");
        ShadowBuild.setVersionCodename("KitKat");
        assertFalse(new DeviceStatusCheck().isAllowed(app));

        assertFalse(new WrapperCheck().isAllowed(app));
        System.setProperty("ad.mode", "2");
        // Cleared in finally so that a failed assertion does not leave ad.mode set for other
        // tests; "2" passes the strict check and "x" fails.
        try {
            assertTrue(new WrapperCheck().isAllowedStrict(app));
            System.setProperty("ad.mode", "x");
            assertFalse(new WrapperCheck().isAllowed(app));
        } finally {
            System.clearProperty("ad.mode");
        }
    }
}
