package app.promo;

/**
 * PromoCallbacks under the step names an activity implements: loaded is execute, opened accept,
 * closed perform, failed dismiss and left-application handle.
 */
public interface ExtendedPromoCallbacks extends PromoCallbacks {
    void perform(ActivityStep step) throws Exception;

    void accept(ActivityStep step) throws Exception;

    void handle(ActivityStep step) throws Exception;

    void execute(ActivityStep step) throws Exception;

    void dismiss(ActivityStep step) throws Exception;

    @Override
    default void onLoaded(AdRequestBase ad) throws Exception {
        execute(ad);
    }

    @Override
    default void onOpened(AdRequestBase ad) throws Exception {
        accept(ad);
    }

    @Override
    default void onClosed(AdRequestBase ad) throws Exception {
        perform(ad);
    }

    @Override
    default void onFailed(AdRequestBase ad) throws Exception {
        dismiss(ad);
    }

    @Override
    default void onLeftApplication(AdRequestBase ad) throws Exception {
        handle(ad);
    }
}
