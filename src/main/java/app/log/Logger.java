package app.log;

import android.util.Log;

import com.ralverex.bigfish.BigFishNativeBridge;

/**
 * Writes each line to android.util.Log under its tag and hands it to the native console, which
 * buffers it while the native side is not ready.
 */
public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger forTag(String tag) {
		return new Logger(tag);
	}

	public void info(String message) {
		info(tag, message);
	}

	public void debug(String message) {
		debug(tag, message);
	}

	public void error(String message) {
		logError(tag, message);
	}

	public void error(String message, Throwable error) {
		logException(tag, message, error);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
		BigFishNativeBridge.queueOrLogMessage(tag + ": " + message, false);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
		BigFishNativeBridge.queueOrLogMessage(tag + ": " + message, false);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
		BigFishNativeBridge.queueOrLogMessage(tag + ": " + message, false);
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
		BigFishNativeBridge.queueOrLogMessage(tag + ": " + message, true);
	}

	public static void logException(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
		BigFishNativeBridge.queueOrLogMessage(tag + ": " + message + "\n" + Log.getStackTraceString(error), true);
	}
}
