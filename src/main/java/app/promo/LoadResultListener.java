/*
 * One callback taking a native-ad view holder with its previous and current positions.
 */
package app.promo;

public interface LoadResultListener {
    void onLoadResult(NativeAdAdapter.AdViewHolder holder, int previousPosition, int position);
}
