/*
 * Maps between int positions and the constants of the enum o.vt, which is loaded by name through
 * DynamicLoader and reached by reflection. enumAt returns the constant at a position and falls
 * back to the nn constant. enumIndexOf scans values() with equals and returns the first match.
 * Reflection failures are unwrapped to their cause and rethrown through sneakyThrow, so callers
 * get that exception without declaring it.
 */
package app.promo;

public class EnumBridge {
    /**
     * The unchecked generic cast lets any Throwable escape without a throws clause. The return
     * type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public static Enum enumAt(int i) {
        try {
            Object[] values;
            try {
                values = (Object[]) DynamicLoader.resolveClass("o.vt").getMethod("values", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable th) {
                // Reflection wraps the failure; the cause is rethrown in its place.
                throw th.getCause();
            }
            Enum result;
            // The value indexes the array directly, the inverse of enumIndexOf; 0 and values out
            // of range give nn.
            if (i < values.length && i > 0) {
                Enum[] enums;
                try {
                    // values() is called a second time, this time cast to Enum[].
                    enums = (Enum[]) DynamicLoader.resolveClass("o.vt").getMethod("values", new Class[0]).invoke(null, new Object[0]);
                } catch (Throwable th2) {
                    throw th2.getCause();
                }
                result = enums[i];
            } else {
                result = (Enum) DynamicLoader.resolveClass("o.vt").getField("nn").get(null);
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static int enumIndexOf(Enum value) {
        try {
            Object[] values;
            int i;
            try {
                values = (Object[]) DynamicLoader.resolveClass("o.vt").getMethod("values", new Class[0]).invoke(null, new Object[0]);
                i = 0;
            } catch (Throwable th) {
                throw th.getCause();
            }
            // Example: if the value equals the third constant, the loop returns 2. It returns -1
            // when nothing matches, which includes null, since no constant equals null.
            for (; i < values.length; i++) {
                Object candidate = values[i];
                boolean equal;
                try {
                    Object[] args = {value};
                    // equals is looked up on o.vt and invoked reflectively on each candidate.
                    equal = (Boolean) DynamicLoader.resolveClass("o.vt").getMethod("equals", Object.class).invoke(candidate, args);
                } catch (Throwable th) {
                    throw th.getCause();
                }
                if (equal) {
                    return i;
                }
            }
            return -1;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
}
