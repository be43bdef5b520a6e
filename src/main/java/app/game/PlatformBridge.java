package app.game;

/**
 * Platform services the game calls. ControllerFactory supplies NativeFunctions as the
 * implementation.
 */
public interface PlatformBridge {
    String buildConfig(boolean debugVersion, boolean screenshotMode, boolean isAndroid);

    String requestStoragePermission();

    String getLocalizedString(String id);

    String getAppVersion();

    String getStringValue(String key);

    String getDeviceId();

    void startSession();

    void endSession();

    void trackScreen(String name);

    void trackGameEvent(GameEvent event, String eventName);

    /**
     * Game state is expressed with GameEvent constants, the same values used for event tracking.
     */
    void setGameState(GameEvent state);

    boolean isSubscribed();
    boolean isPurchaseAvailable();
    /**
     * Price and currency are passed as strings, as given, without numeric parsing here.
     */
    void trackPurchase(String productId, String price, String currency);

    void showInterstitial();

    void openStore();

    void openUrl(String url);

    void setMusicEnabled(boolean enabled);

    void runOnMainThread(Runnable run);

    void requestReview();

    void showRateDialog();

    void setResolution(int width, int height);

    void saveSetting(String key, String value, boolean sensitive);

    void setUserProperty(String key, String value);

    void recordError(String message, String stack);
    
    boolean isReady();

    boolean isNetworkAvailable();

    void vibrate(int milis);

    void restorePurchases();
    
    void flush();
}
