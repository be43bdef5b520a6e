package app.plugin;

import app.activity.AnalyticsStub;
import app.activity.AnalyticsTracker;

import android.content.Context;

import java.util.Map;

public class PluginAdapter implements AnalyticsTracker {
    @Override
    public void init(Context context) {
    }

    @Override
    public void logEvent(String event, Map data, boolean immediate) {
    }

    @Override
    public String getConfigValue(String key) {
        // Only config lookups do anything: they go through AnalyticsStub with this adapter.
        // Events and currency reports are dropped.
        return AnalyticsStub.getAnalyticsValue(this, key);
    }

    @Override
    public void earnVirtualCurrency(int count, String purchaseName) {
    }

    @Override
    public void spendVirtualCurrency(int count, String purchaseName) {
    }
}
