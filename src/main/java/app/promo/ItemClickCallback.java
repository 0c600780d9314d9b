package app.promo;

/**
 * Receives a tap on a list item: its position, the item and whether it is locked.
 */
public interface ItemClickCallback<T> {
    void onItemClicked(int position, T data, boolean locked);
}
