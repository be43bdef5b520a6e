/*
 * Exposes static entry points that native game code calls through JNI, plus two native logging
 * hooks that Java calls back into. Most entry points wrap their work in a Runnable and hand it to
 * runOnPlatformThread, which posts it through the shared PlatformBridge's runOnMainThread, so
 * those calls return to native before the work runs. Getters, the Firestore count and element
 * reads, the crash-report hooks and a few purchase calls instead run directly on the caller's
 * thread. The private helpers forward to FirebaseAuthProvider's controller, ServiceProvider's
 * service, PurchaseBridge's purchase controller, the GameControllerBase delegate, CrashReporter or
 * the PlatformBridge. Log text bound for native is held in a static list while Cocos2dxHelper.i()
 * is null, and flushPendingLogMessages replays it later.
 */
package com.ralverex.bigfish;

import app.game.ControllerFactory;
import app.game.GameControllerBase;
import app.game.GameEvent;
import app.game.GameScreen;
import app.game.PlatformBridge;

import app.bridge.PurchaseBridge;

import app.platform.FirebaseAuthProvider;
import app.platform.PlatformSupport;
import app.platform.ServiceProvider;

import R.DeviceInfo;
import R.TextUtils;

import app.log.Logger;

import app.activity.InputHelper;
import app.image.ImageUtils;
import app.permission.PermissionChecker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import com.ralverex.FriendsApplication;
import com.ralverex.crashmanager.CrashReporter;
import com.ralverex.helpers.CalledFromNative;
import com.velnolor.dc3.R;

import java.util.ArrayList;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class BigFishNativeBridge {
	/**
	 * Only the reflective operation-mode lookup writes to this logger; other methods log through
	 * the static Logger.debug and Logger.warn with the same tag string.
	 */
	private static final Logger log = Logger.forTag("BigFishNativeBridge");
	/**
	 * Created once when the class initializes and shared by every method, including
	 * runOnPlatformThread, so the bridge the factory returns decides where posted work runs.
	 */
	private static final PlatformBridge platform = ControllerFactory.createPlatformBridge();
	/**
	 * Holds log text that arrived while Cocos2dxHelper.i() returned null; only the text is stored,
	 * not the error flag.
	 */
	private static final ArrayList<String> pendingLogMessages = new ArrayList<String>();

	/**
	 * Forwards the flag to setEnabled on the auth controller; no value comes back to the native
	 * caller.
	 */
	private static void getDBWalletValue(boolean param) {
		FirebaseAuthProvider.getController().setEnabled(param);
	}

	private static void setUserData(String s) {
		ServiceProvider.getService().setUserData(s);
	}

	private static void setUserDocumentBoolField(String field_key, boolean field_value) {
		ServiceProvider.getService().setUserDocumentBoolField(field_key, field_value);
	}

	private static void setUserDocumentStringField(String field_key, String field_value) {
		ServiceProvider.getService().setUserDocumentStringField(field_key, field_value);
	}

	private static void incUserDocumentNumField(String field_name) {
		ServiceProvider.getService().incUserDocumentNumField(field_name);
	}

	/**
	 * The three integers go unchanged and in the same order to the auth controller's
	 * onPermissionResult.
	 */
	private static void updateDBWalletValue(int a, int b, int c) {
		FirebaseAuthProvider.getController().onPermissionResult(a, b, c);
	}

	/**
	 * Runs on the posted thread after native reports that prices are initialized, and calls show
	 * on the current game delegate.
	 */
	private static void initPricesCompleted() {
		GameControllerBase.getInstance().getDelegate().show();
	}

	private static void loadGamesCatalog() {
		ServiceProvider.getService().loadGamesCatalog();
	}

	private static void signOutCurrentUser() {
		FirebaseAuthProvider.getController().signOut();
	}

	private static void loadGamesCatalogVersion2() {
		ServiceProvider.getService().loadGamesCatalogVersion2();
	}

	private static void loadF2PDatabasePrices() {
		PlatformSupport.getPlatform().loadF2PDatabasePrices();
	}

	/**
	 * Puts the game delegate into its loading state; restorePurchases(false) reaches the same
	 * call.
	 */
	private static void onAlreadyPurchased() {
		GameControllerBase.getInstance().getDelegate().setLoading(true);
	}

	/**
	 * Reached only through OpenEmail, which posts this call, so the PlatformBridge receives the
	 * three strings on the posted thread.
	 */
	private static void openEmail(String recipient, String subject, String body) {
		platform.openEmail(recipient, subject, body);
	}

	private static void rateNow() {
		platform.rateNow();
	}

	private static void rateTriggered() {
		platform.onRateTriggered();
	}

	private static void giveFeedback() {
		platform.giveFeedback();
	}

	private static void openSupport() {
		platform.openSupport();
	}

	private static void openMoreGames() {
		platform.openMoreGames();
	}

	private static void openTermsOfUse() {
		platform.openTermsOfUse();
	}

	private static void openPrivacyPolicy() {
		platform.openPrivacyPolicy();
	}

	private static void openNewsletter() {
		platform.openNewsletter();
	}

	private static void unlockNow() {
		GameControllerBase.getInstance().getDelegate().pause();
	}

	/**
	 * Hands the URL to openUrl with no checks here, so null or empty text reaches the bridge as
	 * given.
	 */
	private static void openGameStore(String url) {
		platform.openUrl(url);
	}

	/**
	 * Implemented natively; logToNative picks this one when the error flag is false.
	 */
	public static native void nativeLogToConsole(String message);
	/**
	 * logToNative picks this one when the error flag is true.
	 */
	public static native void nativeLogToConsoleOnly(String message);

	/**
	 * Always answers true, so native keeps the save document corruption check switched on.
	 */
	@CalledFromNative
	public static boolean IsEnableSaveDocumentCorruptionCheck() {
		return true;
	}

	/**
	 * Accepts the five trigger arguments and ignores them, so nothing is scheduled on this side.
	 */
	@CalledFromNative
	public static void LocalNotifications_AddTrigger(boolean a, String b, String c, String d, String e) {
	}

	/**
	 * The behavior value is not passed on; only a runnable with an empty body is posted.
	 */
	@Deprecated
	@CalledFromNative
	public static void LocalNotifications_SetBehavior(int behavior) {
		runOnPlatformThread(BigFishNativeBridge::noOpSetNotificationBehavior);
	}

	@CalledFromNative
	public static void LocalNotifications_RequestAccess() {
		// The posted runnable has an empty body, so nothing happens beyond the post itself.
		runOnPlatformThread(BigFishNativeBridge::noOpRequestNotificationAccess);
	}

	/**
	 * The id is dropped and an empty runnable is posted.
	 */
	@Deprecated
	@CalledFromNative
	public static void LocalNotifications_DebugTriggerNotification(int id) {
		runOnPlatformThread(BigFishNativeBridge::noOpDebugNotification);
	}

	private static void noOpRequestNotificationAccess() {
	}

	@CalledFromNative
	public static void LocalNotifications_RemoveTrigger() {
		// Posts an empty runnable; this class keeps no trigger state that could be removed.
		runOnPlatformThread(BigFishNativeBridge::noOpRemoveNotificationTrigger);
	}

	@CalledFromNative
	public static void PreventDeviceFromSleeping(boolean enabled) {
		// The flag is captured in the lambda and applied by preventDeviceSleeping only when the
		// posted runnable runs.
		runOnPlatformThread(() -> preventDeviceSleeping(enabled));
	}

	private static void noOpSetNotificationBehavior() {
	}

	private static void noOpRemoveNotificationTrigger() {
	}

	private static void noOpDebugNotification() {
	}

	/**
	 * Empty body, so the press has no effect on the Java side.
	 */
	@CalledFromNative
	public static void OnGuidePressed() {
	}

	/**
	 * Logs the press, then opens the newsletter on the posted thread; the other button handlers
	 * below follow the same log-then-post pattern.
	 */
	@CalledFromNative
	public static void OnNewsletterPressed() {
		Logger.debug("BigFishNativeBridge", "OnNewsletterPressed");
		runOnPlatformThread(BigFishNativeBridge::openNewsletter);
	}

	@CalledFromNative
	public static void PlayField_SetCurrentSceneName(String sceneName) {
		// The scene name reaches setCurrentSceneName only when the posted runnable runs, not
		// during this call.
		runOnPlatformThread(() -> setCurrentSceneName(sceneName));
	}

	/**
	 * The posted helper calls pause on the game delegate.
	 */
	@CalledFromNative
	public static void OnUnlockNowPressed() {
		Logger.debug("BigFishNativeBridge", "OnUnlockNowPressed");
		runOnPlatformThread(BigFishNativeBridge::unlockNow);
	}

	@CalledFromNative
	public static void OnSupportPressed() {
		Logger.debug("BigFishNativeBridge", "OnSupportPressed");
		runOnPlatformThread(BigFishNativeBridge::openSupport);
	}

	@CalledFromNative
	public static void OnTermsOfUsePressed() {
		Logger.debug("BigFishNativeBridge", "OnTermsOfUsePressed");
		runOnPlatformThread(BigFishNativeBridge::openTermsOfUse);
	}

	@CalledFromNative
	public static void OnRateTriggered() {
		Logger.debug("BigFishNativeBridge", "OnRateTriggered");
		runOnPlatformThread(BigFishNativeBridge::rateTriggered);
	}

	@CalledFromNative
	public static void OnMoreGamesPressed() {
		Logger.debug("BigFishNativeBridge", "OnMoreGamesPressed");
		runOnPlatformThread(BigFishNativeBridge::openMoreGames);
	}

	@CalledFromNative
	public static void OnMainMenuDisappeared() {
		// Only logs; no state changes on the Java side, and the same holds for OnMainMenuAppeared.
		Logger.debug("BigFishNativeBridge", "OnMainMenuDisappeared");
	}

	@CalledFromNative
	public static void OnMainMenuAppeared() {
		Logger.debug("BigFishNativeBridge", "OnMainMenuAppeared");
	}

	@CalledFromNative
	public static void OnAlreadyPurchasedPressed() {
		Logger.debug("BigFishNativeBridge", "OnAlreadyPurchasedPressed");
		runOnPlatformThread(BigFishNativeBridge::onAlreadyPurchased);
	}

	@CalledFromNative
	public static void OnRateNowPressed() {
		Logger.debug("BigFishNativeBridge", "OnRateNowPressed");
		runOnPlatformThread(BigFishNativeBridge::rateNow);
	}

	@CalledFromNative
	public static void OnMainMenuGiveFeedback() {
		Logger.debug("BigFishNativeBridge", "OnMainMenuGiveFeedback");
		runOnPlatformThread(BigFishNativeBridge::giveFeedback);
	}

	@CalledFromNative
	public static void OnPrivacyPolicyPressed() {
		Logger.debug("BigFishNativeBridge", "OnPrivacyPolicyPressed");
		runOnPlatformThread(BigFishNativeBridge::openPrivacyPolicy);
	}

	/**
	 * Read synchronously on the caller's thread, while RuntimePlatformMap_Put posts its write, so
	 * a Get issued right after a Put may return the earlier value.
	 */
	@CalledFromNative
	public static String RuntimePlatformMap_Get(String key) {
		return platform.getRuntimeProperty(key);
	}

	@CalledFromNative
	public static void RuntimePlatformMap_Put(String key, String value) {
		runOnPlatformThread(() -> setRuntimeProperty(key, value));
	}

	/**
	 * Gives other classes the same PlatformBridge instance this class uses.
	 */
	public static PlatformBridge getPlatform() {
		return platform;
	}

	@CalledFromNative
	public static void ReportEvent(int eventId) {
		// The id is resolved and filtered in reportEvent on the posted thread, so an unknown id
		// produces only a warning there.
		runOnPlatformThread(() -> reportEvent(eventId));
	}

	@CalledFromNative
	public static String CopyUserFilesInternal(boolean fromExternal, boolean toInternal, boolean clearExisting) {
		// Runs synchronously and returns the bridge's string result directly to native.
		return platform.copyUserFilesInternal(fromExternal, toInternal, clearExisting);
	}

	@CalledFromNative
	public static void Firebase_RequestDatabaseMessageInfoConnection() {
		// Called on the native caller's thread without posting.
		PlatformSupport.getPlatform().requestDatabaseMessageInfoConnection();
	}

	/**
	 * Posts the auth controller's onResume and returns false at once, before that work runs, so
	 * the return value carries no outcome.
	 */
	@CalledFromNative
	public static boolean Firebase_AuthenticateUser() {
		runOnPlatformThread(BigFishNativeBridge::authenticateUser);
		return false;
	}

	@CalledFromNative
	public static void EmailSetProps(boolean state) {
		runOnPlatformThread(() -> setEmailProps(state));
	}

	@CalledFromNative
	public static void InAppPurchaseManager_InitPricesCompleted() {
		runOnPlatformThread(BigFishNativeBridge::initPricesCompleted);
	}

	@CalledFromNative
	public static String IAPHandler_GetIAPProperty(String key, int index) {
		// Answered synchronously from the delegate's formatString, with the key and index passed
		// through unchanged.
		return GameControllerBase.getInstance().getDelegate().formatString(key, index);
	}

	/**
	 * Reads the same FriendsApplication flag as IsUseExternalWritableDirectory, so the two answers
	 * always agree.
	 */
	@CalledFromNative
	public static boolean IsFullGame() {
		return FriendsApplication.isExternalStorageAllowed();
	}

	@CalledFromNative
	public static boolean IsDebugDefined() {
		return FriendsApplication.getGamePreferences().isDebugBuild();
	}

	@CalledFromNative
	public static boolean IsEnabledCryptedSavefiles() {
		return FriendsApplication.isTrackingEnabled();
	}

	@CalledFromNative
	public static boolean IsVersionSamsung() {
		return FriendsApplication.isDebugMode();
	}

	/**
	 * Shares its source, isSoundEnabled, with GetScriptPackingMode, which maps true to 1 and false
	 * to 0.
	 */
	@CalledFromNative
	public static boolean IsVersionAmazon() {
		return FriendsApplication.isSoundEnabled();
	}

	@CalledFromNative
	public static boolean IsVersionF2P() {
		return FriendsApplication.getGamePreferences().isVersionF2P();
	}

	@CalledFromNative
	public static boolean IsInternetConnectionPresent() {
		return platform.isNetworkAvailable();
	}

	@CalledFromNative
	public static boolean IsUseExternalWritableDirectory() {
		return FriendsApplication.isExternalStorageAllowed();
	}

	/**
	 * Returns the negation of the bridge's isReady, so the answer is true while the bridge reports
	 * not ready.
	 */
	@CalledFromNative
	public static boolean IsCanShowNewsletterButton() {
		return !platform.isReady();
	}

	@CalledFromNative
	public static boolean IsCanSendEmail() {
		return platform.canSendEmail();
	}

	@CalledFromNative
	public static boolean IsCanShowMainMenuRateButton() {
		return platform.canShowMainMenuRateButton();
	}

	/**
	 * Queried synchronously from the package manager; the answer is false when the device does not
	 * declare the named system feature.
	 */
	@CalledFromNative
	public static boolean IsRunningOnGooglePlayGamesOnPC() {
		return Cocos2dxActivity.R().getPackageManager()
				.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
	}

	@CalledFromNative
	public static String RequestExternalWritePermission() {
		// Returns the bridge's string straight away on the calling thread.
		return platform.requestStoragePermission();
	}

	@CalledFromNative
	public static String GetExternalFolderPath() {
		return platform.getExternalFolderPath();
	}

	/**
	 * Showing and hiding take different paths: show goes through applyShowLongOperationUI and
	 * U().c, hide through applyLongOperationUI and U().d(false), and both are posted.
	 */
	@CalledFromNative
	public static void ShowLongOperationUI() {
		showLongOperationUI(true);
	}

	@CalledFromNative
	public static void HideLongOperationUI() {
		setLongOperationUIVisible(false);
	}

	/**
	 * The product argument ends up in the delegate's showMessage on the posted thread.
	 */
	@CalledFromNative
	public static void InAppPurchaseManager_PurchaseNonConsumableIAP(String arg1) {
		Logger.debug("BigFishNativeBridge", "InAppPurchaseManager_PurchaseNonConsumableIAP");
		runOnPlatformThread(() -> purchaseNonConsumableIAP(arg1));
	}

	/**
	 * Posts purchaseConsumableIAP, which passes the argument to the delegate's setTitle.
	 */
	@CalledFromNative
	public static void InAppPurchaseManager_PurchaseConsumableIAP(String arg1) {
		Logger.debug("BigFishNativeBridge", "InAppPurchaseManager_PurchaseNonConsumableIAP");
		runOnPlatformThread(() -> purchaseConsumableIAP(arg1));
	}

	@CalledFromNative
	public static void OpenGameStoreURL(String url) {
		runOnPlatformThread(() -> openGameStore(url));
	}

	@CalledFromNative
	public static void OpenEmail(String recipient, String subject, String body) {
		runOnPlatformThread(() -> openEmail(recipient, subject, body));
	}

	@CalledFromNative
	public static String GetGameVersion() {
		// Returned unchanged if any step below throws, for example when the package lookup fails.
		String version = "1.0.0";
		try {
			Context context = Cocos2dxActivity.R();
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			int buildVersion;
			// API 28 (P) added getLongVersionCode and deprecated versionCode, so the branch picks
			// the accessor the running system offers.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// The cast keeps only the low 32 bits of the long version code.
				buildVersion = (int) info.getLongVersionCode();
			} else {
				buildVersion = info.versionCode;
			}
			// For versionName "2.4.1" and code 57 this yields "2.4.1 (57)"; a null versionName
			// gives "null (57)".
			version = String.format("%s (%d)", info.versionName, buildVersion);
		} catch (Exception e) {
		}
		return version;
	}

	@CalledFromNative
	public static boolean IsVersionStandalone() {
		return FriendsApplication.getGamePreferences().isVersionStandalone();
	}

	@CalledFromNative
	public static void Firestore_SetUserData(String jsonString) {
		// The JSON text is passed unparsed to the service's setUserData on the posted thread.
		runOnPlatformThread(() -> setUserData(jsonString));
	}

	@CalledFromNative
	public static String Firebase_GetOptions(String key) {
		// Synchronous read of a configuration value by key from the purchase controller.
		return PurchaseBridge.getPurchaseController().getConfigValue(key);
	}

	@CalledFromNative
	public static String Firebase_GetUsersUID() {
		// Synchronous; returns whatever user id the auth controller holds at the moment of the
		// call.
		return FirebaseAuthProvider.getController().getUserId();
	}

	@CalledFromNative
	public static void Firebase_AuthenticateViaFacebook() {
		// The posted helper calls onPause on the auth controller; the sibling sign-in entry points
		// map to onStart, onStop and onResume in the same way.
		runOnPlatformThread(BigFishNativeBridge::authenticateViaFacebook);
	}

	@CalledFromNative
	public static void Firebase_AuthenticateViaGoogle() {
		runOnPlatformThread(BigFishNativeBridge::authenticateViaGoogle);
	}

	@CalledFromNative
	public static void Firebase_AuthenticateViaMail(String email, String password) {
		// Email and password are handed to saveCredentials on the posted thread, with no
		// validation here.
		runOnPlatformThread(() -> authenticateViaMail(email, password));
	}

	@CalledFromNative
	public static void Firebase_AuthenticateViaApple() {
		runOnPlatformThread(BigFishNativeBridge::authenticateViaApple);
	}

	@CalledFromNative
	public static void Firebase_SignOutCurrentUser() {
		runOnPlatformThread(BigFishNativeBridge::signOutCurrentUser);
	}

	@CalledFromNative
	public static void Firestore_GetDBWalletValue(boolean arg1) {
		runOnPlatformThread(() -> getDBWalletValue(arg1));
	}

	@CalledFromNative
	public static void Firestore_UpdateDBWalletValue(int a, int b, int c) {
		// The three values are captured and passed in the same order to updateDBWalletValue.
		runOnPlatformThread(() -> updateDBWalletValue(a, b, c));
	}

	@CalledFromNative
	public static void Firestore_SetUserDocumentBoolField(String field_key, boolean field_value) {
		runOnPlatformThread(() -> setUserDocumentBoolField(field_key, field_value));
	}

	@CalledFromNative
	public static void Firestore_SetUserDocumentStringField(String field_key, String field_value) {
		runOnPlatformThread(() -> setUserDocumentStringField(field_key, field_value));
	}

	@CalledFromNative
	public static void Firestore_IncUserDocumentNumField(String field_name) {
		runOnPlatformThread(() -> incUserDocumentNumField(field_name));
	}

	@CalledFromNative
	public static void Firebase_LoadGamesCatalogVersion2() {
		runOnPlatformThread(BigFishNativeBridge::loadGamesCatalogVersion2);
	}

	@CalledFromNative
	public static void Firebase_LoadF2PDatabasePrices() {
		runOnPlatformThread(BigFishNativeBridge::loadF2PDatabasePrices);
	}

	@CalledFromNative
	public static String GetCurrentGameAlias() {
		return platform.getCurrentGameAlias();
	}

	@CalledFromNative
	public static void ReportCustomEventWithParameterName(String eventId, String param, String value) {
		// Native passes eventId first, but the helper takes it last;
		// reportCustomEventWithParameterName then builds a one-entry map from param and value.
		runOnPlatformThread(() -> reportCustomEventWithParameterName(param, value, eventId));
	}

	@CalledFromNative
	public static void ReportCustomEvent(String eventId, String value) {
		// The posted helper calls reportCustomEvent with a fixed false as the third argument.
		runOnPlatformThread(() -> reportCustomEventInternal(eventId, value));
	}

	@CalledFromNative
	public static void ReportCustomEventWithMap(String eventName, Map<String, String> parameters) {
		// The map reference is captured and read only when the posted runnable runs.
		runOnPlatformThread(() -> reportCustomEventWithMap(eventName, parameters));
	}

	@CalledFromNative
	public static void ReportEventEarnVirtualCurrency(int count, String purchaseName) {
		runOnPlatformThread(() -> earnVirtualCurrency(count, purchaseName));
	}

	@CalledFromNative
	public static void ReportEventSpendVirtualCurrency(int count, String purchaseName) {
		runOnPlatformThread(() -> spendVirtualCurrency(count, purchaseName));
	}

	@CalledFromNative
	public static void RestorePurchases(boolean arg1) {
		// Posts restorePurchases: true resets the delegate, while false puts it into its loading
		// state.
		runOnPlatformThread(() -> restorePurchases(arg1));
	}

	@CalledFromNative
	public static void Purchase_HandledInAppFromLuaSide(String arg1, String arg2) {
		// Unlike most purchase calls, this runs on the native caller's thread and shows a dialog
		// through the delegate with both strings.
		GameControllerBase.getInstance().getDelegate().showDialog(arg1, arg2);
	}

	@CalledFromNative
	public static void Purchase_RestoreInterruptedPurchases() {
		// Direct call on the caller's thread to the delegate's dismiss.
		GameControllerBase.getInstance().getDelegate().dismiss();
	}

	@CalledFromNative
	public static void Purchase_SetTestMode(int arg1) {
		// The integer reaches the delegate's setProgress synchronously.
		GameControllerBase.getInstance().getDelegate().setProgress(arg1);
	}

	@CalledFromNative
	public static void Purchase_SamsungSetOperationModeTest() {
		runOnPlatformThread(BigFishNativeBridge::samsungSetOperationModeTest);
	}

	@CalledFromNative
	public static void Firestore_LoadGamesCatalog() {
		runOnPlatformThread(BigFishNativeBridge::loadGamesCatalog);
	}

	@CalledFromNative
	public static int Firestore_GetUserDataCount() {
		// The count and element getters run synchronously against the service, so native can read
		// user data by index without waiting for a post.
		return ServiceProvider.getService().getUserDataCount();
	}

	@CalledFromNative
	public static String Firestore_GetUserDataElement(int index) {
		return ServiceProvider.getService().getUserDataElement(index);
	}

	@CalledFromNative
	public static int Firestore_GetGamesDataCount() {
		return ServiceProvider.getService().getGamesDataCount();
	}

	@CalledFromNative
	public static String Firestore_GetGamesDataElement(int index) {
		return ServiceProvider.getService().getGamesDataElement(index);
	}

	@CalledFromNative
	public static void SetKeyboardProperties(int properties, boolean unneeded) {
		// The second argument becomes the useFriendsKeyboard input of
		// InputHelper.createInputFilters.
		runOnPlatformThread(() -> setKeyboardProperties(properties, unneeded));
	}

	@CalledFromNative
	public static void SetNativeLocale(int locale) {
		runOnPlatformThread(() -> setNativeLocale(locale));
	}

	@CalledFromNative
	public static void Firebase_OnCatalogAppKeysPassed() {
		runOnPlatformThread(BigFishNativeBridge::onCatalogAppKeysPassed);
	}

	@CalledFromNative
	public static int GetAndroidOSVersion() {
		// The raw API level, for example 33 on Android 13.
		return Build.VERSION.SDK_INT;
	}

	@CalledFromNative
	public static String GetDeviceUDID() {
		// The value comes from the auth controller's getToken.
		return FirebaseAuthProvider.getController().getToken();
	}

	@CalledFromNative
	public static String GetDeviceInfo() {
		return DeviceInfo.describeSystem();
	}

	@CalledFromNative
	public static boolean IsVersionHuawei() {
		return FriendsApplication.isOfflineMode();
	}

	@CalledFromNative
	public static String AudioStreamFactory_GetAudioEngineName() {
		return FriendsApplication.getGamePreferences().getAudioLibrary();
	}

	@CalledFromNative
	public static int GetScriptPackingMode() {
		// Returns 1 when isSoundEnabled is true and 0 otherwise.
		return FriendsApplication.isSoundEnabled() ? 1 : 0;
	}

	@CalledFromNative
	public static String Firebase_GetDatabaseMessageURL() {
		return PlatformSupport.getPlatform().getDatabaseMessageURL();
	}

	@CalledFromNative
	public static int Firebase_GetF2PPrice(String productId) {
		// Synchronous price lookup by product id through PlatformSupport.
		return PlatformSupport.getPlatform().getF2PPrice(productId);
	}

	/**
	 * Returns the total PSS, in kilobytes, of the first memory info entry for this process; it
	 * returns 0 if the array is empty or any call throws.
	 */
	@CalledFromNative
	public static int GetMemoryUsageInKb() {
		try {
			// getProcessMemoryInfo takes an array of pids and returns one entry per pid, so
			// passing only this process targets its own usage.
			int[] mypid = new int[] { android.os.Process.myPid() };

			Activity activity = Cocos2dxActivity.R();
			ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

			android.os.Debug.MemoryInfo[] info = activityManager.getProcessMemoryInfo(mypid);
			// The loop body returns on the first element, so the loop acts as a read of the first
			// entry.
			for (android.os.Debug.MemoryInfo pidinfo : info) {
				return pidinfo.getTotalPss();
			}
		} catch (Exception e) {
		}
		return 0;
	}

	@CalledFromNative
	public static void SaveJavaDummyException() {
		// Records an exception tagged "LUA CRASH" through CrashReporter, synchronously on the
		// caller's thread.
		CrashReporter.saveDummyException("LUA CRASH");
	}

	@CalledFromNative
	public static void AppCenter_SendReport(String message, String details) {
		// Both strings go to CrashReporter.sendReport on the posted thread.
		runOnPlatformThread(() -> reportCrash(message, details));
	}

	@CalledFromNative
	public static void ScriptManager_OnBeforeLuaCrash() {
		// Called directly rather than posted, so the crash reporter is notified before control
		// returns to native.
		CrashReporter.onBeforeLuaCrash();
	}

	@CalledFromNative
	public static void SendLogFromCppToJava(String logMessage) {
		// Appends to CrashReporter's log synchronously.
		CrashReporter.addLog(logMessage);
	}

	/**
	 * While the helper is unavailable, the error flag is dropped along with the call; otherwise
	 * logToNative runs inside the runnable given to Cocos2dxHelper.A.
	 */
	public static void queueOrLogMessage(String text, boolean error) {
		// Messages are kept until the native side is ready to receive them
		if (Cocos2dxHelper.i() == null) {
			pendingLogMessages.add(text);
		} else {
			Cocos2dxHelper.A(() -> {
				logToNative(error, text);
			});
		}
	}

	/**
	 * Replays every pending text through queueOrLogMessage with error set to false.
	 */
	public static void flushPendingLogMessages() {
		if (!pendingLogMessages.isEmpty()) {
			for (String pendingLogMessage : pendingLogMessages) {
				queueOrLogMessage(pendingLogMessage, false);
			}
			// Clearing after the loop, rather than removing inside it, keeps the for-each iterator
			// valid.
			pendingLogMessages.clear();
		}
	}

	private static void reportCustomEventInternal(String eventId, String value) {
		platform.reportCustomEvent(eventId, value, false);
	}

	/**
	 * Takes a raw Map, so the map from ReportCustomEventWithMap passes through to logEvent
	 * unchanged, with false as the last argument.
	 */
	private static void reportCustomEventWithMap(String eventName, Map parameters) {
		PurchaseBridge.getPurchaseController().logEvent(eventName, parameters, false);
	}

	/**
	 * Example: param "level", value "3" and eventId "finish" log event "finish" with the map
	 * {level=3}.
	 */
	private static void reportCustomEventWithParameterName(String param, String value, String eventId) {
		Map<String, String> source = TextUtils.singleEntryMap(param, value);
		PurchaseBridge.getPurchaseController().logEvent(eventId, source, false);
	}

	@CalledFromNative
	public static void SetIsUseFriendsKeyboard(boolean enabled) {
		runOnPlatformThread(() -> setUseFriendsKeyboard(enabled));
	}

	/**
	 * The work is two steps deep: the permission check runs on the posted thread, and the save
	 * runs there at once if storage permission is held, or later from the permission callback.
	 */
	@CalledFromNative
	public static void SaveWallpaperJpg(byte[] jpgData) {
		Logger.debug("BigFishNativeBridge", "SaveWallpaperJpg");
		Runnable runnable = () -> saveWallpaperJpgInternal(jpgData);
		runOnPlatformThread(() -> runOnPermissionGranted(runnable));
	}

	@CalledFromNative
	public static void ReportEventWithID(int eventId, String name) {
		runOnPlatformThread(() -> reportEventWithId(eventId, name));
	}

	@CalledFromNative
	public static void UserDefaults_Save(String key, String value) {
		runOnPlatformThread(() -> saveUserDefaults(key, value));
	}

	@CalledFromNative
	public static String UserDefaults_Get(String key) {
		return platform.getUserDefault(key);
	}

	private static void restorePurchases(boolean restorePurchases) {
		if (restorePurchases)
			GameControllerBase.getInstance().getDelegate().reset();
		else
			GameControllerBase.getInstance().getDelegate().setLoading(true);
	}

	private static void reportCrash(String message, String details) {
		CrashReporter.sendReport(message, details);
	}

	private static void earnVirtualCurrency(int count, String purchaseName) {
		PurchaseBridge.getPurchaseController().earnVirtualCurrency(count, purchaseName);
	}

	private static void spendVirtualCurrency(int count, String purchaseName) {
		PurchaseBridge.getPurchaseController().spendVirtualCurrency(count, purchaseName);
	}

	/**
	 * Unlike reportEvent, every known code is tracked here together with its value, including
	 * GAME_HINT_REQUEST.
	 */
	private static void reportEventWithId(int eventId, String eventValue) {
		GameEvent event = GameEvent.fromCode(eventId);
		if (event == null) {
			Logger.warn("BigFishNativeBridge", "ReportEvent doesn't exists with id = " + eventId);
		} else {
			platform.trackGameEvent(event, eventValue);
		}
	}

	/**
	 * Unknown ids produce only a warning, and GAME_HINT_REQUEST is never passed to trackGameEvent.
	 */
	private static void reportEvent(int eventId) {
		GameEvent event = GameEvent.fromCode(eventId);
		if (event == null) {
			Logger.warn("BigFishNativeBridge", "ReportEvent doesn't exists with id = " + eventId);
		} else if (event != GameEvent.GAME_HINT_REQUEST) {
			platform.trackGameEvent(event);
		}
	}

	private static void setEmailProps(boolean enable) {
		platform.setEmailProps(enable);
	}

	/**
	 * Public, so Java code can also toggle the overlay; the change is posted rather than applied
	 * inline.
	 */
	public static void setLongOperationUIVisible(boolean visible) {
		runOnPlatformThread(() -> applyLongOperationUI(visible));
	}

	/**
	 * Runs on the posted thread and passes the flag to U().d.
	 */
	private static void applyLongOperationUI(boolean visible) {
		Cocos2dxActivity.R().U().d(visible);
	}

	private static void purchaseNonConsumableIAP(String arg1) {
		GameControllerBase.getInstance().getDelegate().showMessage(arg1);
	}

	private static void purchaseConsumableIAP(String arg1) {
		GameControllerBase.getInstance().getDelegate().setTitle(arg1);
	}

	private static void authenticateViaFacebook() {
		FirebaseAuthProvider.getController().onPause();
	}

	private static void authenticateViaGoogle() {
		FirebaseAuthProvider.getController().onStart();
	}

	private static void authenticateViaMail(String arg1, String arg2) {
		FirebaseAuthProvider.getController().saveCredentials(arg1, arg2);
	}

	private static void authenticateViaApple() {
		FirebaseAuthProvider.getController().onStop();
	}

	private static void authenticateUser() {
		FirebaseAuthProvider.getController().onResume();
	}

	private static void onCatalogAppKeysPassed() {
		CrashReporter.onCatalogAppKeysPassed();
	}

	private static void samsungSetOperationModeTest() {
		GameScreen delegate = GameControllerBase.getInstance().getDelegate();

		// Only the Samsung purchase controller provides this method, so it is looked up at runtime
		try {
			// The Toast appears only if invoke returns normally; a missing method or an exception
			// thrown inside it lands in the catch and is only logged.
			delegate.getClass().getMethod("Samsung_SetOperationModeTest").invoke(delegate);
			Toast.makeText(Cocos2dxActivity.R(), "Samsung: OPERATION_MODE_TEST is set successfully!", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			log.error("IPurchaseController has no method Samsung_SetOperationModeTest");
		}
	}

	/**
	 * The granted flag is not consulted, so the action runs after the permission callback whatever
	 * the outcome.
	 */
	private static void onPermissionResult(Runnable runnable, boolean granted) {
		runnable.run();
	}

	/**
	 * With storage permission the action runs immediately on the current thread; otherwise a
	 * callback is registered through V().g, and the action runs when that callback fires.
	 */
	private static void runOnPermissionGranted(Runnable runnable) {
		Cocos2dxActivity cocos2dxActivity = Cocos2dxActivity.R();
		if (PermissionChecker.hasStoragePermission(cocos2dxActivity)) {
			runnable.run();
		} else {
			cocos2dxActivity.V().g(granted -> onPermissionResult(runnable, granted));
		}
	}

	private static void setUseFriendsKeyboard(boolean enabled) {
		Cocos2dxActivity.R().Q(enabled);
	}

	private static void saveWallpaperJpgInternal(byte[] jpgData) {
		Cocos2dxActivity cocos2dxActivity = Cocos2dxActivity.R();
		// The boolean from ImageUtils.saveWallpaper selects which title and message string pair is
		// passed to d.
		if (ImageUtils.saveWallpaper(jpgData, cocos2dxActivity)) {
			cocos2dxActivity.d(cocos2dxActivity.getResources().getString(R.string.wallpaper_saved_title), cocos2dxActivity.getResources().getString(R.string.wallpaper_saved_message));
		} else {
			cocos2dxActivity.d(cocos2dxActivity.getResources().getString(R.string.wallpaper_failed_title), cocos2dxActivity.getResources().getString(R.string.wallpaper_failed_message));
		}
	}

	private static void saveUserDefaults(String key, String value) {
		platform.saveUserDefault(key, value);
	}

	private static void setRuntimeProperty(String key, String value) {
		platform.setRuntimeProperty(key, value);
	}

	private static void setNativeLocale(int code) {
		platform.setNativeLocale(code);
	}

	/**
	 * The error flag selects the console-only native logger.
	 */
	private static void logToNative(boolean error, String text) {
		if (error)
			nativeLogToConsoleOnly(text);
		else
			nativeLogToConsole(text);
	}

	private static void setCurrentSceneName(String name) {
		platform.setCurrentSceneName(name);
	}

	/**
	 * Every posted entry point funnels through here, so a change to the bridge's runOnMainThread
	 * changes the threading of all of them at once.
	 */
	private static void runOnPlatformThread(Runnable runnable) {
		platform.runOnMainThread(runnable);
	}

	private static void preventDeviceSleeping(boolean enabled) {
		Cocos2dxActivity.R().g0(enabled);
	}

	private static void setKeyboardProperties(int properties, boolean useFriendsKeyboard) {
		TextView cocos2dxEditText = Cocos2dxActivity.R().T().getCocos2dxEditText();
		// If T().getCocos2dxEditText() returns null, nothing is changed and the properties are
		// dropped.
		if (cocos2dxEditText != null) {
			cocos2dxEditText.setFilters(InputHelper.createInputFilters(properties, useFriendsKeyboard));
		}
	}

	private static void applyShowLongOperationUI(boolean visible) {
		Cocos2dxActivity cocos2dxActivity = Cocos2dxActivity.R();
		// Passes the activity itself, its W() value and the flag to U().c.
		cocos2dxActivity.U().c(cocos2dxActivity, cocos2dxActivity.W(), visible);
	}

	/**
	 * Public counterpart to setLongOperationUIVisible; ShowLongOperationUI calls it with true.
	 */
	public static void showLongOperationUI(boolean visible) {
		runOnPlatformThread(() -> applyShowLongOperationUI(visible));
	}

	/**
	 * printLog is not read; the method only posts an empty runnable through Cocos2dxHelper.A.
	 */
	public static void queueGLTask(boolean printLog) {
		Cocos2dxHelper.A(BigFishNativeBridge::noOpGlTaskQ);
	}

	private static void noOpGlTaskQ() {
	}

	/**
	 * Posts an empty runnable through Cocos2dxHelper.A.
	 */
	public static void runNoOpGlTaskR() {
		Cocos2dxHelper.A(BigFishNativeBridge::noOpGlTaskR);
	}

	private static void noOpGlTaskR() {
	}
}
