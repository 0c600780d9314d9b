package app.promo;

/**
 * Listener of a native ad adapter's ads.
 */
public interface NativeAdListener extends PromoCallbacks {
}
