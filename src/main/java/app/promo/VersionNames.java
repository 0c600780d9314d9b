/*
 * Two fixed lists of lower-case names kept as public constants. The arrays are final but their
 * elements can still be reassigned by any code in the package.
 */
package app.promo;

final class VersionNames {

    public static final String[] code = new String[] {
            "lollipop",
            "froyo",
            "gingerbread",
            "jelly bean",
            "kitkat",
            "wear",
            "marshmallow",
            "nougat"
    };

    public static final String[] brand = new String[] {
            "rex",
            "tex",
            "froyo",
            "google"
    };
}
