package app.promo;

/**
 * Receives the outcome of a tap on a list item: the result code, the item and whether it is locked.
 */
public interface ResultCallback2<T> {
    void onRatingResult(int resultCode, T data, boolean status);
}
