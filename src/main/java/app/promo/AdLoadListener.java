package app.promo;

/**
 * Hears how a native ad adapter fills its slots: an expired slot, the pending and loaded counts,
 * and the count of inserted ads.
 */
public interface AdLoadListener
{
  void onInsertedCount(int insertedCount);
  
  void onAdExpired(int position);
  
  void onTotalLoaded(int totalLoaded);
  
  void onPendingCount(int pendingCount);
}
