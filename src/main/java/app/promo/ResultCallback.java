/*
 * Receives a PromoResult through its single onReceived call.
 */
package app.promo;

public interface ResultCallback
{
  void onReceived(PromoResult result);
}
