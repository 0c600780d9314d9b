package app.promo;

/**
 * The outcome that a ResultCallback receives.
 */
public class PromoResult {
}
