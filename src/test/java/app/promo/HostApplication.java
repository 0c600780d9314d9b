package app.promo;

/**
 * The app's application as the start command's phone runs it (see Start).
 */
public class HostApplication extends BaseAppApplication {
}
