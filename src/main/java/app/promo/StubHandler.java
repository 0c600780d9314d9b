/*
 * PromoItemFactory subclass that adds nothing and cannot be extended.
 */
package app.promo;

public final class StubHandler
  extends PromoItemFactory
{}
