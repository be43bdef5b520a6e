/*
 * Exposes a static hook that takes a lifecycle listener and ignores it.
 */
package app.activity;

public abstract class ActivityListenerHooks {

	public static void attachListener(ActivityListener listener) {
	}

}
