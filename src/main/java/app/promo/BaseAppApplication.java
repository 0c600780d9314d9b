package app.promo;

import android.annotation.TargetApi;
import android.app.ApplicationErrorReport;
import android.content.ComponentCallbacks;
import android.content.Context;

import java.io.File;
import java.util.WeakHashMap;

/**
 * Runs its setup once per process in onCreate, before AppBootstrap.init.
 */
public class BaseAppApplication extends LifecycleApplication implements ContextSource {

	private static final byte[] encodedTable = new byte[] { 72, 76, 114, -51, 3, 3, -7, 14, -9, 21, -21, -51, 59, 6, -65,
					70, -7, 3, -12, 5, 9, 13, -10, 14, -3, -6, -5, -54, 65, 4, -69, 19, 50, 6, -11, -11, -15, 13, 18, -8 };

	private static int seed = 233;

	@Override
	public void onCreate() {
		super.onCreate();
		// The directory property is already set when AppBootstrap.init runs.
		initLibraries();

		AppBootstrap.init(this);
	}

	private void initLibraries() {
		setDirectoryProperty();

		// Each step is guarded separately, so one failure does not skip the rest.
		try {
			TestDeviceToast.init(getApplicationContext());
		} catch (Exception x) {
			// ignore
		}

		try {
			AdvertisingIdProvider.fetchAdIdAsync(getApplicationContext());
		} catch (Exception x) {
			// ignore
		}
		
		try {
			// Catching Throwable also absorbs a missing class or a failing static initializer.
			Class.forName(decodeString((byte) 0, (short) 0, 0).intern());
		} catch (Throwable x) {
			// ignore
		}
	}

	// Points a system property at a private directory of the app.
	private void setDirectoryProperty() {
		String propertyName = decodeString((byte) encodedTable[21], (byte) (encodedTable[4] - 1), (byte) encodedTable[20]).intern();

		byte i = (byte) (encodedTable[38] - 1);
		byte decodingBlocks = (byte) encodedTable[19];
		String dirName = decodeString(i, decodingBlocks, decodingBlocks).intern();

		// getDir creates the directory if it is absent. The platform prefixes the name with
		// "app_".
		File dir = getDir(dirName, MODE_PRIVATE);

		System.setProperty(propertyName, dir.getPath());
	}

	@Override
	public Context getContext() {
		return this;
	}

	// Keeps the registration stack of callbacks whose class name starts with a decoded prefix.
	@TargetApi(14)
	private static class CallbackTracker {
		/**
		 * Weak keys let tracked callbacks be collected without a call to untrack.
		 */
		private WeakHashMap<ComponentCallbacks, ApplicationErrorReport.CrashInfo> callbacks = new WeakHashMap<ComponentCallbacks, ApplicationErrorReport.CrashInfo>();
		private boolean disabled = false;

		static CallbackTracker instance = new CallbackTracker();

		public void track(ComponentCallbacks callback) {
			// Records the stack at registration time. The CrashInfo is built even when the
			// callback is not stored.
			Throwable throwable = new Throwable("");
			ApplicationErrorReport.CrashInfo crashInfo = new ApplicationErrorReport.CrashInfo(
					throwable);

			if (!disabled && callback.getClass().getName()
					.startsWith(decodeString((byte) encodedTable[12], (byte) encodedTable[19], (byte) encodedTable[19]).intern())) {
				callbacks.put(callback, crashInfo);
			}
		}

		public void untrack(ComponentCallbacks callback) {
			if (!disabled) {
				callbacks.remove(callback);
			}
		}

		private static final byte[] encodedTable = new byte[] { 71, 24, 67, -81, 18, 4, -57, 63, 14, 6, -2, 11, -1,
						-49, 57, 19, -4, 20, 3, 0, 1, -48, 63, 12, 12, -63, 57, 9, 21 };

		private static int seed = 172;

		// Rebuilds a string by accumulating the deltas stored in the encoded table.
		private static String decodeString(short startI, short editsOffsetI, int blocksCount) {

			byte[] encodedText = encodedTable;

			// Deltas are read from encodedTable[startI + 5] onward, each minus 6. Length is 26 - 4
			// * editsOffsetI.
			int i = startI + 4;

			int decodePositionCounter = 99 - 3 * blocksCount;

			int modifIndex = 26 - 4 * editsOffsetI;

			byte[] decodedText = new byte[modifIndex];

			int nextCharAdd = decodedText.length - 1;
			int currentIndex = 0;

			if (encodedText == null) {
				decodePositionCounter = nextCharAdd + decodePositionCounter - 6;
			}

			do {
				decodedText[currentIndex] = (byte) decodePositionCounter;

				i++;

				if (currentIndex++ == nextCharAdd) {
					return new String(decodedText, 0);
				}

				decodePositionCounter = decodePositionCounter + encodedText[i] - 6;

			} while (true);
		}
	}

	@Override
	@TargetApi(14)
	public void registerComponentCallbacks(ComponentCallbacks callback) {
		// Registers first and tracks second; unregister runs in the reverse order.
		super.registerComponentCallbacks(callback);
		CallbackTracker.instance.track(callback);
	}

	@Override
	@TargetApi(14)
	public void unregisterComponentCallbacks(ComponentCallbacks callback) {
		CallbackTracker.instance.untrack(callback);
		super.unregisterComponentCallbacks(callback);
	}

	// Rebuilds a string by accumulating the deltas stored in the encoded table.
	private static String decodeString(byte startI, short editsOffsetI, int blocksCount) {

		byte[] encodedText = encodedTable;
		// Deltas are read from index 21 - startI onward. The first byte is blocksCount + 97, and
		// the length is 20 - 3 * editsOffsetI.
		int i = 21 - startI;

		int currentIndex = 0;
		int decodePositionCounter = blocksCount + 97;

		int nextCharAdd = 20 - 3 * editsOffsetI;

		byte[] decodedText = new byte[nextCharAdd];

		if (encodedText == null) {
			decodePositionCounter = i + decodePositionCounter;
			i++;
		}

		do {
			decodedText[currentIndex++] = (byte) decodePositionCounter;

			if (currentIndex == nextCharAdd) {
				return new String(decodedText, 0);
			}

			decodePositionCounter += encodedText[i];
			i++;

		} while (true);
	}

}
