/*
 * Receives the loaded ad as an ActivityStep from AdRequest's onLoaded.
 */
package app.promo;

public interface ActivityStepCallback {
    void onResult(ActivityStep step) throws Exception;
}
