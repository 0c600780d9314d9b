package app.promo;

/**
 * Receives an int at each of four stages. The methods are declared out of stage order.
 */
public abstract interface IntCallback
{
  public abstract void onStageFour(int paramInt);
  
  public abstract void onStageOne(int paramInt);
  
  public abstract void onStageThree(int paramInt);
  
  public abstract void onStageTwo(int paramInt);
}
