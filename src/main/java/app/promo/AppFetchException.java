package app.promo;

/**
 * A promoted app's data or images could not be had.
 */
public class AppFetchException extends Exception {
}
