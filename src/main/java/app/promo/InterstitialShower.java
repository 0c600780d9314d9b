/*
 * Requests an ad of type 11 through the provider's ad manager, then shows the resulting step on
 * the provider unless it is finishing. The provider must also be an Activity, and any failure,
 * including a failed cast, is silently dropped.
 */
package app.promo;

import android.app.Activity;

public class InterstitialShower
{
  static void showInterstitial(ResultProvider provider)
  {
    try
    {
      final Activity activity = (Activity)provider;
      AdTypeBase.AdRequest request = provider.getSource().getAdManager().createRequest(activity, 11);
      request.setCallback(new ActivityStepCallback()
      {
        @Override
        public void onResult(ActivityStep step)
          throws Exception
        {
          if ((step != null) && (!activity.isFinishing())) {
            step.show(activity);
          }
        }
      });
      ((AdTypeBase.BaseAdCore)request.getAd()).start();
      return;
    }
    catch (Exception e) {}
  }
}
