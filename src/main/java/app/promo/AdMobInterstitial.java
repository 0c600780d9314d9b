/*
 * Wraps a Google Mobile Ads interstitial as an ad core from AdTypeBase. load builds a fresh
 * InterstitialAd for the context, which must be an Activity. It adds every id in the devices
 * string array as a test device, passes the npa network extra when present, then loads on the UI
 * thread and forwards each ad event to the inherited listener. adOpen tracks whether the ad is
 * showing, so show does nothing while it is open or before it has loaded.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

public class AdMobInterstitial extends AdTypeBase.BaseAdCore {
    /**
     * Each instance holds its own ad, which holds the activity it was loaded for.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * True from onAdOpened until the close, failed-load or left-application callback clears it;
     * show reads it so an open ad is not shown again.
     */
    private boolean adOpen = false;

    public AdMobInterstitial(Context context) {
        super(context);
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void load() {
        // Each call replaces the previous ad. The cast makes load throw ClassCastException when
        // the context is not an Activity.
        interstitialAd = new InterstitialAd((Activity) this.context);
        interstitialAd.setAdUnitId(this.placement);
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String str : this.context.getResources().getStringArray(R.array.devices)) {
            builder.addTestDevice(str);
        }
        Map<String, String> extras = getNetworkExtras();
        Bundle bundle = new Bundle();
        // Only the npa entry is forwarded; when it is absent an empty bundle is still attached to
        // the request.
        if (extras.containsKey("npa")) {
            bundle.putString("npa", extras.get("npa"));
        }
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        final AdRequest build = builder.build();
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is attached right after loadAd, within the same UI-thread task.
                AdMobInterstitial.this.interstitialAd.loadAd(build);
                AdMobInterstitial.this.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdMobInterstitial.this.adOpen = false;
                        // Any exception from the listener, including one from a null listener, is
                        // ignored.
                        try {
                            AdMobInterstitial.this.listener.onClosed(AdMobInterstitial.this);
                        } catch (Exception unused) {
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // A failed load also clears adOpen.
                        AdMobInterstitial.this.adOpen = false;
                        try {
                            AdMobInterstitial.this.listener.onFailed(AdMobInterstitial.this);
                        } catch (Exception unused) {
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        AdMobInterstitial.this.adOpen = false;
                        try {
                            AdMobInterstitial.this.listener.onLeftApplication(AdMobInterstitial.this);
                        } catch (Exception unused) {
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdMobInterstitial.this.adOpen = true;
                        try {
                            AdMobInterstitial.this.listener.onOpened(AdMobInterstitial.this);
                        } catch (Exception unused) {
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // A successful load leaves adOpen as it is; it only becomes true once the
                        // ad opens.
                        super.onAdLoaded();
                        try {
                            AdMobInterstitial.this.listener.onLoaded(AdMobInterstitial.this);
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        });
    }

    @Override
    public void show(Activity activity) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if load was never called, the ad has not finished loading, or it is
                // already showing. The ad is shown through the activity it was loaded with, on
                // that activity's UI thread.
                if (AdMobInterstitial.this.interstitialAd == null || !AdMobInterstitial.this.interstitialAd.isLoaded() || AdMobInterstitial.this.adOpen) {
                    return;
                }
                AdMobInterstitial.this.interstitialAd.show();
            }
        });
    }
}
