package app.promo;

/**
 * Events of one ad, each with the ad that raised it.
 */
public interface PromoCallbacks {
    void onLoaded(AdRequestBase ad) throws Exception;

    void onOpened(AdRequestBase ad) throws Exception;

    void onClosed(AdRequestBase ad) throws Exception;

    void onFailed(AdRequestBase ad) throws Exception;

    void onLeftApplication(AdRequestBase ad) throws Exception;
}
