package app.promo;

public final class AdResources {

    public static final class ArrayRes {
        public static final int devices = R.array.devices;
    }
}
