package o;

/**
 * The enum that EnumBridge and RatingNotifier resolve by name at run time.
 */
public enum vt {
    nn, nf
}
