package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page. If no activity handles the first URI prefix, it retries once with a
 * second prefix.
 */
public final class AppPageLauncher {

	public static void openAppPage(Context context) {
		openAppPage(context, context.getPackageName());
	}

	/**
	 * appId is appended to the prefix as given. If the fallback also finds no handler, its
	 * ActivityNotFoundException reaches the caller.
	 */
	public static void openAppPage(Context context, String appId) {
		try {
			context.startActivity(new Intent(intentAction().intern(), Uri.parse(primaryUriPrefix().intern() + appId)));
		}
		catch (android.content.ActivityNotFoundException anfe) {
			context.startActivity(new Intent(intentAction().intern(), Uri.parse(fallbackUriPrefix().intern() + appId)));
		}
	}

	/**
	 * Same as openAppPage for this package, plus FLAG_ACTIVITY_NEW_TASK, which startActivity
	 * requires when the context is not an Activity.
	 */
	public static void openAppPageInNewTask(Context context) {
		final String appId = context.getPackageName();

		try {
			context.startActivity(new Intent(intentAction().intern(), Uri.parse(primaryUriPrefix().intern() + appId)).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));

		}
		catch (android.content.ActivityNotFoundException anfe) {
			context.startActivity(new Intent(intentAction().intern(), Uri.parse(fallbackUriPrefix().intern() + appId)).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	private static final byte[] encodedTable = new byte[] { 25, 23, -77, 44, 16, -7, 17, 0, -3, -2, -51, 62, 8, 9, -12,
					12, 9, -67, 54, 5, 20, -8, 9, 2, -61, 43, -10, -1, 21, 15, 3, -1, 6, -54, -8, 3, 68, -1, -8, 27, -72,
					60, 11, 3, -5, 8, -4, -52, 56, 15, 1, -59, 71, 4, -2, 6, -10, -51, 53, 18, 3, 6, -65, 56, 4, 18, -16,
					11, 6, 10, -49, 45, -2, -36, -9, 20, -4, -3, 18, -55, -8, 3, 56, 4, 18, -16, 11, 6, 10, -49, 45, -2,
					-36

	};

	private static int scrambleSeed = 178;

	private static String intentAction() {
		byte offsetIndex = (byte) encodedTable[69];

		return decodeString((byte) encodedTable[7], offsetIndex, (byte) (offsetIndex + 4));
	}

	private static String fallbackUriPrefix() {
		return decodeString((byte) -encodedTable[5], (byte) encodedTable[7], (byte) encodedTable[13]);
	}

	private static String primaryUriPrefix() {
		byte offsetIndex = (byte) encodedTable[15];

		return decodeString(offsetIndex, (byte) (offsetIndex + 1), (byte) encodedTable[7]);
	}

	// Rebuilds a string by accumulating the deltas stored in the encoded table.
	private static String decodeString(int startChar, byte editsOffsetIndex, short blocksCountIndex) {

		byte[] encodedText = encodedTable;

		// Builds 46 - 2 * editsOffsetIndex bytes. The first byte is startChar + 97, and each later
		// one adds encodedTable[k] - 3, with k starting at 74 - 5 * blocksCountIndex. Changing an
		// argument moves the read window, and reading past the table end throws
		// ArrayIndexOutOfBoundsException.
		int nextChar = startChar + 97;
		int decodedIndex = 73 - 5 * blocksCountIndex;

		int modifIndex = 46 - 2 * editsOffsetIndex;

		byte[] decodedText = new byte[modifIndex];

		int lastCharIndex = modifIndex - 1;
		int i = -1;

		if (encodedText == null) {
			nextChar = nextChar + decodedIndex - 3;
		}

		do {
			decodedText[++i] = (byte) nextChar;
			decodedIndex++;
			if (i == lastCharIndex) {
				// The high-byte constructor with 0 maps each byte to a char in 0..255.
				return new String(decodedText, 0);
			}
			nextChar = nextChar + encodedText[decodedIndex] - 3;
		} while (true);
	}
}
