package app.promo;

/**
 * Layouts and views of the cross-promotion cards and previews.
 */
public final class CrossPromoResources {

    public static final class Layout {
        public static final int app_native_layout = R.layout.app_native_layout;
    }

    public static final class Ids {
        public static final int tv_title = R.id.tv_title;
        public static final int tv_description = R.id.tv_description;
        public static final int tv_icon = R.id.tv_icon;
        public static final int tv_action = R.id.tv_action;
        public static final int tv_age_restriction = R.id.tv_age_restriction;
        public static final int tv_rating = R.id.tv_rating;
        public static final int provider_view = R.id.provider_view;
    }

    public static final class layout {
        public static final int preview_item = R.layout.preview_item;
    }

    public static final class id {
        public static final int imageView = R.id.imageView;
    }
}
