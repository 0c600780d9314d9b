package app.promo;

import android.app.Activity;

public class InterstitialShower
{
  /**
   * Requests an ad of type 11 for the activity and shows the result only while that activity is
   * still alive. Any failure is dropped.
   */
  static void showInterstitial(ResultProvider paramResultProvider)
  {
    try
    {
      // The caller must be an Activity, or this cast throws and the exception is dropped.
      final Activity localActivity = (Activity)paramResultProvider;
      AdTypeBase.AdRequest localAdRequest = paramResultProvider.getSource().getAdManager().createRequest(localActivity, 11);
      localAdRequest.setCallback(new ActivityStepCallback()
      {
        @Override
        public void onResult(ActivityStep paramAnonymousActivityStep)
          throws Exception
        {
          // The result arrives later, so the activity may be finishing by then; showing on a
          // finishing activity is skipped.
          if ((paramAnonymousActivityStep != null) && (!localActivity.isFinishing())) {
            paramAnonymousActivityStep.show(localActivity);
          }
        }
      });
      ((AdTypeBase.BaseAdCore)localAdRequest.getAd()).start();
      return;
    }
    catch (Exception localException) {}
  }
}
