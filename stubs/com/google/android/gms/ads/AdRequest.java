/*
 * Stand-in for the ad SDK's AdRequest (the real ad service is not available here): the builder
 * takes the test devices and network extras that the stand-in InterstitialAd has no use for.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
