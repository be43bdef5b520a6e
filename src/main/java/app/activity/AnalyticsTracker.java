package app.activity;

import android.content.Context;

import java.util.Map;

/**
 * Generic analytics tracker interface.
 */
public interface AnalyticsTracker {

	/**
	 * Initializes a tracker instance.
	 */
	public void init(Context context);

	/**
	 * Sends a telemetry event.
	 * @param immediate - true: attempt to send immediately.
	 */
	public void logEvent(String eventName, Map<String, String> parameters, boolean immediate);

	/**
	 * Returns a value defined in a remote configuration.
	 */
	public String getConfigValue(String flurryKey);

	/**
	 * Reports virtual currency earned.
	 */
	public void earnVirtualCurrency(int count, String purchaseName);

	/**
	 * Reports virtual currency spent.
	 */
	public void spendVirtualCurrency(int count, String purchaseName);

}
