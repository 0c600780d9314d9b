/*
 * Another Callback implementation that declares nothing of its own.
 */
package app.promo;

public class NoOpListener
  implements Callback
{}
