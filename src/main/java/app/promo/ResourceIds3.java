package app.promo;

/**
 * Resources of the rating and unlock notifications.
 */
public final class ResourceIds3 {

    public static final class DrawableIds {
        public static final int ic_launcher = R.drawable.ic_launcher;
    }

    public static final class DrawableRes {
        public static final int ic_launcher = R.drawable.ic_launcher;
    }

    public static final class StringIds {
        public static final int app_name = R.string.app_name;
    }

    public static final class StringRes {
        public static final int unlock_notification_title = R.string.unlock_notification_title;
        public static final int unlock_notification_content = R.string.unlock_notification_content;
    }

    public static final class ArrayIds {
        public static final int rating_notifications = R.array.rating_notifications;
        public static final int unlock_rating_notifications = R.array.unlock_rating_notifications;
    }

    public static final class IntegerRes {
        public static final int si3 = ResourceIds.IntegerIds.si3;
    }
}
