package app.promo;

/**
 * Resolves classes by name at run time.
 */
public final class DynamicLoader {

    public static Class<?> resolveClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
