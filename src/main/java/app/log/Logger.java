/*
 * Each level method writes to android.util.Log and then forwards "tag: message" to
 * BigFishNativeBridge.queueOrLogMessage. The error flag is set only for logError and logException.
 * Instances made by forTag just hold a tag and pass it to the static methods; they offer no warn
 * method.
 */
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
		toNative(tag, message, false);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
		toNative(tag, message, false);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
		toNative(tag, message, false);
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
		toNative(tag, message, true);
	}

	public static void logException(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
		// The stack trace is joined to the message after a newline, so the native side receives
		// the text and its trace as one line of input.
		toNative(tag, message + "\n" + Log.getStackTraceString(error), true);
	}

	private static void toNative(String tag, String message, boolean isError) {
		BigFishNativeBridge.queueOrLogMessage(tag + ": " + message, isError);
	}
}
