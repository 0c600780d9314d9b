package app.promo;

import java.util.Map;

/**
 * Supplies the network extras (such as "npa") sent with every ad request.
 */
public interface ExtraParamsProvider {
    Map<String, String> getNetworkExtras();
}
