/*
 * Global slot for one ExtraParamsProvider; the last value set replaces any earlier one for all
 * users.
 */
package app.promo;

public class AdHolder {

    public static ExtraParamsProvider adProvider;

    public static void setAdProvider(ExtraParamsProvider adProvider) {

        AdHolder.adProvider = adProvider;
    }
}
