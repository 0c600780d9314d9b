package app.promo;

/**
 * Receives an int at each of four stages. The methods are declared out of stage order.
 */
public interface IntCallback
{
  void onStageFour(int insertedCount);
  
  void onStageOne(int position);
  
  void onStageThree(int totalLoaded);
  
  void onStageTwo(int pendingCount);
}
