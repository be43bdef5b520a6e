/*
 * Answers every analytics lookup with the fixed value NONE.
 */
package app.activity;

public abstract class AnalyticsStub {

	public static String getAnalyticsValue(AnalyticsTracker analytics, String key) {
		return "NONE";
	}

}
