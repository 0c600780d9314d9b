package app.promo;

public final class ResourceIds2 {

    public static final class IntegerIds {
        public static final int dialogMarginDp = R.integer.dialogMarginDp;
    }

    public static final class LayoutIds {
        public static final int lockable_item_layout = R.layout.lockable_item_layout;
    }
}
