package app.promo;

public final class ItemResources {

    public static final class id {
        public static final int imageView = R.id.imageView;
        public static final int lockedView = R.id.lockedView;
        public static final int title = R.id.title;
    }
}
