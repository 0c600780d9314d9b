/*
 * Stand-in for the ad SDK's AdMob mediation adapter class (the real ad service is not available
 * here): only its class is used, as the key of a request's network extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
