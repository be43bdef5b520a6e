/*
 * Contract for the calls game code makes into the platform: user files and storage permission,
 * stored user defaults and runtime properties, analytics events, rating, email, links to legal
 * pages, support and more games, locale, and posting work to the main thread. Several queries
 * return plain strings, and the implementation is chosen in ControllerFactory.
 */
package app.game;

public interface PlatformBridge {
    String copyUserFilesInternal(boolean fromExternal, boolean toInternal, boolean clearExisting);

    String requestStoragePermission();

    String getUserDefault(String key);

    String getExternalFolderPath();

    String getRuntimeProperty(String key);

    String getCurrentGameAlias();

    void openNewsletter();

    void rateNow();

    void setCurrentSceneName(String name);

    void trackGameEvent(GameEvent event, String value);

    /**
     * Overload without a value, for events that carry only their GameEvent.
     */
    void trackGameEvent(GameEvent event);

    boolean canSendEmail();
    boolean canShowMainMenuRateButton();
    void openEmail(String to, String subject, String text);

    void openTermsOfUse();

    void onRateTriggered();

    void openUrl(String url);

    void setEmailProps(boolean enabled);

    void runOnMainThread(Runnable run);

    void openPrivacyPolicy();

    void giveFeedback();

    void showMessageDialog(int messageId, int titleId);

    void reportCustomEvent(String eventName, String value, boolean immediate);

    void saveUserDefault(String key, String value);

    void setRuntimeProperty(String key, String value);
    
    boolean isReady();

    boolean isNetworkAvailable();

    void setNativeLocale(int languageIndex);

    void openMoreGames();
    
    void openSupport();
}
