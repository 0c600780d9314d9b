/*
 * Tracks progress through a list of items with counters in shared preferences, under keys built by
 * decodeKey from scrambleTable and optionally suffixed with a prefix by keyFor. One key holds the
 * stored total, another the last count, a third the threshold written by commitWith, and a fourth
 * a flag that addFor sets and consumeRated clears. commitWith seeds the total and the last count
 * from the item list, addFor moves the last count toward the total, and itemAt uses the last count
 * to pick an item.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class PrefCounter<T> extends PrefsBase {
    /**
     * Source for decodeKey. Every preference key in this class depends on these bytes, so editing
     * them leaves earlier stored values under keys no longer read.
     */
    private static final byte[] scrambleTable = {36, 9, 6, 80, -5, 5, -19, 11, -7, -2, 3, -12, 8, -6, -1, -9, 18, 5, -5, 11, -11, -8, 11};
    /**
     * Only salt & 0x37 is used, as the start value of the separator that keyFor inserts.
     */
    private static int salt = 222;
    private Context context;
    private List<T> items;
    /**
     * Share of the items subtracted from the list size in commitWith; 25 with 20 items gives a
     * threshold of 15.
     */
    private int percent;
    /**
     * Prefix passed to keyFor in commitWith; null selects the unprefixed keys.
     */
    private String keyPrefix = null;

    public PrefCounter(Context context) {
        this.context = context;
    }

    public PrefCounter<T> setItems(List<T> list) {
        this.items = list;
        return this;
    }

    public PrefCounter setPercent(int i) {
        this.percent = i;
        return this;
    }

    public static void increment(Context context) {
        incrementFor(context, null);
    }

    public static void incrementFor(Context context, String str) {
        addFor(context, 1, str);
    }

    public static void add(Context context, int i) {
        addFor(context, i, null);
    }

    /**
     * Adds i to the last count, which starts from the stored total when it was never written, and
     * caps the sum at the total. With total 20 and last 15, adding 10 stores 20. A negative i
     * lowers the count with no floor.
     */
    public static void addFor(Context context, int i, String str) {
        int stored = storedCountFor(context, str);
        SharedPreferences preferences = prefs(context);
        byte[] bArr = scrambleTable;
        // These three arguments address the last-count key. They must stay identical to those in
        // lastCountFor, hasKey and isMissingKey for all of them to use one key.
        byte b2 = (byte) (bArr[14] + 1);
        String countKey = decodeKey(b2, b2, (byte) (b2 | 0xf));
        int i2 = preferences.getInt(keyFor(str, countKey), stored) + i;
        if (i2 > stored) {
            i2 = stored;
        }
        byte b4 = (byte) (bArr[14] + 1);
        putInt(context, keyFor(str, decodeKey(b4, b4, (byte) (b4 | 0xf))), i2);
        // Sets the updated flag that consumeRated reads and clears.
        putBoolean(context, decodeKey((byte) (-bArr[8]), bArr[5], bArr[12]), true);
    }

    public static boolean consumeRated(Context context) {
        byte[] bArr = scrambleTable;
        // Reads the flag and then clears it, so true is returned once for each run of addFor calls
        // before a read.
        boolean z = prefs(context).getBoolean(decodeKey((byte) (-bArr[8]), bArr[5], bArr[12]), false);
        putBoolean(context, decodeKey((byte) (-bArr[8]), bArr[5], bArr[12]), false);
        return z;
    }

    public PrefCounter commit() {
        return commitWith(true);
    }

    public PrefCounter commitWith(boolean z) {
        if (this.items != null) {
            int size = this.items.size();
            // Integer division truncates the removed share: 20 items at 33 percent remove 6,
            // leaving 14.
            int i = size - ((this.percent * size) / 100);
            putInt(this.context, keyFor(this.keyPrefix, decodeKey((byte) (-scrambleTable[11]), (byte) (-scrambleTable[14]), scrambleTable[2])), i);
            // The total is rewritten when the list size has changed or the unprefixed last count
            // is missing. The last count is seeded with the threshold only when it is absent, so
            // existing progress survives a change in size.
            if (size != storedCountFor(this.context, this.keyPrefix) || isFirstRun(this.context)) {
                Context context = this.context;
                String str = this.keyPrefix;
                byte[] bArr = scrambleTable;
                putInt(context, keyFor(str, decodeKey((byte) (-bArr[14]), bArr[10], (byte) (-bArr[6]))), size);
                if (!hasKey(this.context, this.keyPrefix)) {
                    Context context2 = this.context;
                    String str2 = this.keyPrefix;
                    byte b2 = (byte) (scrambleTable[14] + 1);
                    putInt(context2, keyFor(str2, decodeKey(b2, b2, (byte) (b2 | 0xf))), i);
                }
            }
            // When z is true, any pending notification is cancelled, and a new one is scheduled
            // only while the total and the last count differ.
            if (z) {
                NotificationHelper.cancel(this.context);
                if (hasChanged(this.context, this.keyPrefix)) {
                    NotificationHelper.schedule(this.context);
                }
            }
        }
        return this;
    }

    public static int remaining(Context context) {
        // Always equals the last count, because pending is the total minus the last count: total
        // 20 and last 15 give pending 5 and remaining 15.
        return storedCount(context) - pendingCount(context);
    }

    public static int remainingFor(Context context, String str) {
        return storedCountFor(context, str) - pendingCountFor(context, str);
    }

    public static int storedCount(Context context) {
        return storedCountFor(context, null);
    }

    public static int storedCountFor(Context context, String str) {
        byte[] bArr = scrambleTable;
        return prefs(context).getInt(keyFor(str, decodeKey((byte) (-bArr[14]), bArr[10], (byte) (-bArr[6]))), 0);
    }

    public static int pendingCount(Context context) {
        return storedCount(context) - lastCount(context);
    }

    public static int pendingCountFor(Context context, String str) {
        return storedCountFor(context, str) - lastCountFor(context, str);
    }

    public static int lastCount(Context context) {
        return lastCountFor(context, null);
    }

    public static int lastCountFor(Context context, String str) {
        byte[] bArr = scrambleTable;
        byte b2 = (byte) (bArr[14] + 1);
        String keyFor = keyFor(str, decodeKey(b2, b2, (byte) (b2 | 0xf)));
        // Falls back to the stored total when unset, so pending stays 0 and hasChanged false until
        // addFor or commitWith writes this key.
        return prefs(context).getInt(keyFor, storedCountFor(context, str));
    }

    public T current() {
        return itemAt(null);
    }

    public T itemAt(String str) {
        // The remaining value, which is the last count, is used as a 1-based position: 15 returns
        // items.get(14), and 0, a negative value or anything above the list size gives null.
        // setItems must have been called first.
        int remainingFor = remainingFor(this.context, str);
        if (isValidIndex(remainingFor)) {
            return this.items.get(remainingFor - 1);
        }
        return null;
    }

    public static boolean hasChangedDefault(Context context) {
        return hasChanged(context, null);
    }

    public static boolean hasChanged(Context context, String str) {
        return storedCountFor(context, str) != lastCountFor(context, str);
    }

    private static boolean isFirstRun(Context context) {
        // Checks the unprefixed last-count key only, whatever keyPrefix holds.
        return isMissingKey(context, null);
    }

    private static boolean isMissingKey(Context context, String str) {
        SharedPreferences preferences = prefs(context);
        byte b2 = (byte) (scrambleTable[14] + 1);
        return !preferences.contains(keyFor(str, decodeKey(b2, b2, (byte) (b2 | 0xf))));
    }

    /**
     * Complement of isMissingKey for the same prefix.
     */
    public static boolean hasKey(Context context, String str) {
        SharedPreferences preferences = prefs(context);
        byte b2 = (byte) (scrambleTable[14] + 1);
        return preferences.contains(keyFor(str, decodeKey(b2, b2, (byte) (b2 | 0xf))));
    }

    private boolean isValidIndex(int i) {
        return i > 0 && i <= this.items.size();
    }

    private static String keyFor(String str, String str2) {
        // A null prefix gives the base key alone; otherwise the key is the base, a decoded
        // separator and then the prefix, so each prefix keeps its own counters.
        return str == null ? str2 : str2 + decodeKey((byte) (salt & 0x37), (byte) (-scrambleTable[8]), (byte) (scrambleTable[14] + 1)) + str;
    }

    // Builds a preference key from the scramble table.
    private static String decodeKey(int start, byte length, int offset) {
        int index = 23 - offset;
        int value = 117 - start;
        // The output has 8 - length chars. The first is 117 - start, and each later char adds
        // table[index] to the previous one, reading upward from 23 - offset.
        int size = 8 - length;
        byte[] table = scrambleTable;
        int pos = 0;
        byte[] out = new byte[size];
        int last = size - 1;
        if (table == null) {
            value += last;
            index++;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos++ == last) {
                // Interned, so repeated calls for one key return the same String instance.
                return new String(out, 0).intern();
            }
            value += table[index];
            index++;
        }
    }
}
