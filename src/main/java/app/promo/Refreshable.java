/*
 * One-method hook; RatingDialog passes one to its listener's onRated.
 */
package app.promo;

public interface Refreshable {
    void refresh();
}
