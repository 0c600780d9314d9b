/*
 * Implements Callback and declares nothing, so every method it has comes from the interface.
 */
package app.promo;

public class NoOpCallback implements Callback {
}
