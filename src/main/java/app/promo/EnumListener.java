/*
 * Callback that receives an Enum value when it changes.
 */
package app.promo;

public interface EnumListener {
    void onEnumChanged(Enum value);
}
