package app.promo;

/**
 * Receives a PromoResult once it is available.
 */
public abstract interface ResultCallback
{
  public abstract void onReceived(PromoResult paramPromoResult);
}
