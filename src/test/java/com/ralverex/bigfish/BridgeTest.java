/*
 * Calls BigFishNativeBridge's static entry points the way the native game would, with the game
 * started by AppTest.startGame. Effects are checked through Robolectric shadows: started intents,
 * dialogs, captured logs, files and shared preferences. Helpers write files of a set size and
 * time, send a support e-mail and collect its attachment names, and register a fake mail app.
 * Before each test the FileProvider cache is cleared, so every test resolves paths against its own
 * app.
 */
package com.ralverex.bigfish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import app.activity.InputHelper;

import com.ralverex.FriendsApplication;
import com.velnolor.dc3.AppActivity;
import com.velnolor.dc3.AppTest;
import com.velnolor.dc3.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Calls the bridge as the native game does, with the game activity running.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private Application app;
    private AppActivity game;
    /**
     * Set by sendReport so a test can check the body of the last e-mail after the call.
     */
    private String emailText;

    @Before
    public void startGame() throws Exception {
        // FileProvider keeps the paths of the first app it served, and each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is needed; get(null) reads the static
        // value, and clearing it drops paths cached by an earlier test's app.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // The game starts after the cache is cleared, so any FileProvider use during startup sees
        // this test's paths.
        game = AppTest.startGame();
    }

    private void grantStorage() {
        // Grants the permission through the application shadow, which the app's own
        // checkSelfPermission call then sees as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File saves() {
        // The same folder that CrashManagerBase.getMainSaveFile scans; it is created if missing so
        // tests can write into it.
        File saves = new File(FriendsApplication.getDataDirPath(), "Saves");
        saves.mkdirs();
        return saves;
    }

    /**
     * Fills the file with a repeating a-to-z pattern so copies and tails can be compared byte for
     * byte; for example, size 28 gives a through z and then ab. The modification time is set to
     * control which save counts as newest.
     */
    private static File write(File dir, String name, int size, long modified) throws Exception {
        File file = new File(dir, name);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) ('a' + i % 26);
        }
        Files.write(file.toPath(), data);
        file.setLastModified(modified);
        return file;
    }

    /** Sends a support e-mail with attachments and returns the attachment names. */
    private List<String> sendReport() {
        // EmailSetProps(true) asks for attachments on the next e-mail; the first test shows that a
        // later OpenEmail without it carries none.
        BigFishNativeBridge.EmailSetProps(true);
        BigFishNativeBridge.OpenEmail("support@example.com", "Bug", "Body");
        // OpenEmail starts a chooser, and the real send intent travels as its EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        emailText = send.getStringExtra(Intent.EXTRA_TEXT);
        List<String> names = new ArrayList<>();
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A single attachment may arrive as one EXTRA_STREAM Uri instead of a list, so both forms
        // are gathered into one list.
        if (streams == null && send.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            streams = new ArrayList<>(Arrays.asList((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
        }
        for (Uri uri : streams) {
            // The last path segment of each content Uri is the name of the attached file.
            names.add(uri.getLastPathSegment());
        }
        return names;
    }

    private void addEmailApp() throws Exception {
        // Registers a fake mail activity that accepts SEND and SEND_MULTIPLE for message/rfc822
        // and SENDTO for the mailto scheme, so the bridge's package queries find one mail app.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addAction(Intent.ACTION_SEND_MULTIPLE);
        share.addDataType("message/rfc822");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, share);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
    }

    @Test
    public void supportEmailOpensAChooserOfEmailApps() throws Exception {
        // With no mail app registered yet, IsCanSendEmail is false; the same call turns true after
        // addEmailApp.
        assertFalse(BigFishNativeBridge.IsCanSendEmail());
        addEmailApp();
        assertTrue(BigFishNativeBridge.IsCanSendEmail());
        write(saves(), "main.xml", 100, 1000000L);

        // The single save goes as main__, not under its own name, and the chooser was the only
        // started activity, as the null below shows.
        assertEquals(Arrays.asList("main__"), sendReport());
        Intent send = shadowOf(app).getNextStartedActivity();
        assertNull(send);

        // A second e-mail without EmailSetProps carries no attachment and is aimed at the package
        // of the one mail app found.
        BigFishNativeBridge.OpenEmail("support@example.com", "Bug", "Body");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent plain = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", plain.getPackage());
        assertNull(plain.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void supportEmailWithoutEmailAppsSendsAPlainMailto() {
        // No mail app is registered here, so the chooser wraps a SENDTO intent with a bare mailto
        // URI and the body as EXTRA_TEXT.
        BigFishNativeBridge.OpenEmail("support@example.com", "Bug", "Body");
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:", send.getDataString());
        assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void attachmentRules() throws Exception {
        File saves = saves();
        File dataDir = new File(FriendsApplication.getDataDirPath());
        // main.xml has the newest time, so it is the main save; the other saves share an older
        // time.
        write(saves, "main.xml", 100, 5000000L);
        write(saves, "one.xml", 100, 1000000L);
        write(saves, "two.xml", 100, 1000000L);
        write(saves, "three.xml", 100, 1000000L);
        write(saves, "players.xml", 100, 1000000L);
        // A 600000-byte log is cut to its last 500000 bytes, copied into the game's external cache
        // dir and checked against bytes 100000 to 600000 of the original.
        File log = write(dataDir, "Log.txt", 600000, 1000000L);
        // Besides main__ and the log, two more saves go under the names save3 and save4;
        // players.xml is not sent in a normal report.
        assertEquals(new HashSet<>(Arrays.asList("main__", "Log.txt", "save3", "save4")), new HashSet<>(sendReport()));
        File sentLog = new File(game.getExternalCacheDir(), "Log.txt");
        assertEquals(500000, sentLog.length());
        byte[] whole = Files.readAllBytes(log.toPath());
        assertTrue(Arrays.equals(Arrays.copyOfRange(whole, 100000, 600000), Files.readAllBytes(sentLog.toPath())));

        // A full report, once: every file keeps its own name and players.xml goes too.
        BigFishNativeBridge.RuntimePlatformMap_Put("ReportABug_QA", "1");
        Set<String> full = new HashSet<>(sendReport());
        assertTrue(full.containsAll(Arrays.asList("main.xml", "one.xml", "two.xml", "three.xml", "players.xml")));
        // That report resets the flag to "0", so the next report is the normal kind again and
        // carries main__.
        assertEquals("0", BigFishNativeBridge.RuntimePlatformMap_Get("ReportABug_QA"));
        assertTrue(sendReport().contains("main__"));

        for (String name : new String[]{"one.xml", "two.xml", "three.xml", "players.xml"}) {
            new File(saves, name).delete();
        }
        // With only main.xml left, a .corrupted save and a corrupted players.xml are both attached
        // under renamed forms; the test accepts either corrupted-save number.
        write(saves, "game.xml.corrupted", 100, 1000000L);
        write(saves, "players.xml.corrupted", 100, 1000000L);
        List<String> corrupted = sendReport();
        assertTrue(corrupted.contains("players.corrupted"));
        assertTrue(corrupted.contains("save_corrupted_1") || corrupted.contains("save_corrupted_2"));

        for (File file : saves.listFiles()) {
            file.delete();
        }
        log.delete();
        // With no saves and no log nothing is attached, yet the body still gets a prompt after the
        // caller's text and a Log.txt marker.
        assertTrue(sendReport().isEmpty());
        assertTrue(emailText.startsWith("Body\n[[Please describe a problem here]]"));
        assertTrue(emailText.contains("[[[[Log.txt]]]]"));
    }

    @Test
    public void savesCopyAndExternalFolder() throws Exception {
        // Without the storage permission the copy stops at once with NO_PERMISSION.
        assertEquals("NO_PERMISSION", BigFishNativeBridge.CopyUserFilesInternal(true, true, true));
        // Before the grant the request reports that it is in progress; after the grant it reports
        // that the permission is already granted.
        assertEquals("In process: WRITE_EXTERNAL_STORAGE", BigFishNativeBridge.RequestExternalWritePermission());
        grantStorage();
        assertEquals("WRITE_EXTERNAL_STORAGE is already granted", BigFishNativeBridge.RequestExternalWritePermission());
        File external = app.getExternalFilesDir(null);
        assertEquals(external.getAbsolutePath(), BigFishNativeBridge.GetExternalFolderPath());

        // The copy checks that the external Saves folder exists, then that it holds xml files; an
        // empty string means success.
        assertTrue(BigFishNativeBridge.CopyUserFilesInternal(true, true, true).startsWith("External directory with 'Saves' folder is not exist"));
        File externalSaves = new File(external, "Saves");
        externalSaves.mkdirs();
        assertTrue(BigFishNativeBridge.CopyUserFilesInternal(true, true, true).startsWith("No xml files found in external directory with Saves"));
        write(externalSaves, "new.xml", 10, 1000000L);
        File internalSaves = new File(app.getFilesDir(), "Saves");
        // The copied file lands in Saves under the internal files dir.
        assertEquals("", BigFishNativeBridge.CopyUserFilesInternal(true, true, true));
        assertEquals(Arrays.asList("new.xml"), Arrays.asList(internalSaves.list()));

        write(internalSaves, "old.xml", 10, 1000000L);
        // With the third flag false, the existing old.xml is kept next to the copy; with it true,
        // only the external files remain afterwards.
        assertEquals("", BigFishNativeBridge.CopyUserFilesInternal(true, true, false));
        assertEquals(new HashSet<>(Arrays.asList("old.xml", "new.xml")), new HashSet<>(Arrays.asList(internalSaves.list())));
        assertEquals("", BigFishNativeBridge.CopyUserFilesInternal(true, true, true));
        assertEquals(Arrays.asList("new.xml"), Arrays.asList(internalSaves.list()));
        try {
            // A false first argument is not supported and throws with exactly this message.
            BigFishNativeBridge.CopyUserFilesInternal(false, true, true);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Not implemented", expected.getMessage());
        }
    }

    @Test
    public void userDefaultsAndRuntimeMap() {
        // Values are stored in the UserDefaults shared preferences, and an unset key reads as an
        // empty string.
        BigFishNativeBridge.UserDefaults_Save("volume", "7");
        assertEquals("7", BigFishNativeBridge.UserDefaults_Get("volume"));
        assertEquals("7", app.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE).getString("volume", null));
        assertEquals("", BigFishNativeBridge.UserDefaults_Get("unset"));

        BigFishNativeBridge.RuntimePlatformMap_Put("level", "3");
        assertEquals("3", BigFishNativeBridge.RuntimePlatformMap_Get("level"));
        // The runtime map gives null for an unknown key, unlike UserDefaults_Get.
        assertNull(BigFishNativeBridge.RuntimePlatformMap_Get("never"));
    }

    @Test
    public void analyticsDropUnknownIds() {
        assertEquals("NONE", BigFishNativeBridge.Firebase_GetOptions("any"));
        // Ids 10, 16 and 22 and the custom-event calls log no warning; unknown ids such as 17 and
        // 99 each log one that names the id.
        BigFishNativeBridge.ReportEvent(10);
        BigFishNativeBridge.ReportEvent(16);
        BigFishNativeBridge.ReportEventWithID(22, "level 1");
        BigFishNativeBridge.ReportCustomEvent("event", "value");
        BigFishNativeBridge.ReportCustomEventWithParameterName("event", "level", "3");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("level", "3");
        BigFishNativeBridge.ReportCustomEventWithMap("event", parameters);
        BigFishNativeBridge.ReportEventEarnVirtualCurrency(5, "coins");
        BigFishNativeBridge.ReportEventSpendVirtualCurrency(5, "coins");
        assertFalse(warnedAbout("ReportEvent doesn't exists"));

        BigFishNativeBridge.ReportEvent(17);
        assertTrue(warnedAbout("ReportEvent doesn't exists with id = 17"));
        BigFishNativeBridge.ReportEventWithID(99, "x");
        assertTrue(warnedAbout("ReportEvent doesn't exists with id = 99"));
    }

    private static boolean warnedAbout(String text) {
        // Searches only the lines ShadowLog captured under the bridge's tag, matching by prefix.
        return ShadowLog.getLogsForTag("BigFishNativeBridge").stream().anyMatch(log -> log.msg.startsWith(text));
    }

    @Test
    public void linksOpenTheStoreThePagesOrTheOfflineDialog() {
        // A link with an app segment becomes a market details link for the package name after it;
        // any other link opens unchanged.
        BigFishNativeBridge.OpenGameStoreURL("https://example.com/app/com.example.games.puzzle");
        assertEquals("market://details?id=com.example.games.puzzle", shadowOf(app).getNextStartedActivity().getDataString());
        BigFishNativeBridge.OpenGameStoreURL("https://example.com/news");
        assertEquals("https://example.com/news", shadowOf(app).getNextStartedActivity().getDataString());
        BigFishNativeBridge.OnMoreGamesPressed();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        BigFishNativeBridge.OnTermsOfUsePressed();
        assertEquals("http://developer.example/terms-and-conditions/", shadowOf(app).getNextStartedActivity().getDataString());
        BigFishNativeBridge.OnPrivacyPolicyPressed();
        assertEquals("http://developer.example/privacy-policy/", shadowOf(app).getNextStartedActivity().getDataString());
        // OnRateTriggered starts no activity.
        BigFishNativeBridge.OnRateTriggered();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no active network the store link is not opened, and a dialog with the no-network
        // title and message appears instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(BigFishNativeBridge.IsInternetConnectionPresent());
        BigFishNativeBridge.OpenGameStoreURL("https://example.com/app/com.example.games.puzzle");
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_network_message), shadowOf(dialog).getMessage());
        assertEquals(app.getString(R.string.no_network_title), shadowOf(dialog).getTitle());
    }

    @Test
    public void nativeLocaleSwitchesTheLanguage() {
        // SetNativeLocale takes an index into en, fr, de, ru and ja, and index 5 gives en again;
        // both the default Locale and the app's resource configuration change. The finally block
        // restores English for later tests.
        try {
            String[] languages = {"en", "fr", "de", "ru", "ja", "en"};
            for (int index = 0; index < languages.length; index++) {
                BigFishNativeBridge.SetNativeLocale(index);
                assertEquals(languages[index], Locale.getDefault().getLanguage());
                assertEquals(languages[index], app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            }
        } finally {
            Locale.setDefault(Locale.ENGLISH);
        }
    }

    @Test
    public void keyboardFiltersAndShows() {
        EditText text = game.T().getCocos2dxEditText();
        // A limit of 5 with the flag set cuts "abcdefgh" to five characters and turns "ab-c" into
        // an empty string.
        BigFishNativeBridge.SetKeyboardProperties(5, true);
        text.setText("abcdefgh");
        assertEquals("abcde", text.getText().toString());
        text.setText("ab-c");
        assertEquals("", text.getText().toString());
        BigFishNativeBridge.SetKeyboardProperties(0, false);
        // Zero and false remove every filter, matching createInputFilters(0, false) returning
        // none.
        assertEquals(0, text.getFilters().length);
        BigFishNativeBridge.SetIsUseFriendsKeyboard(true);

        try {
            // With French as the default locale, showing the keyboard makes the soft input
            // visible, and the resource configuration is French afterwards too.
            Locale.setDefault(Locale.FRENCH);
            InputHelper.showKeyboard(game.W(), text);
            assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
            assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        } finally {
            Locale.setDefault(Locale.ENGLISH);
        }
    }

    /**
     * NATIVE graphics mode lets Bitmap.compress produce real JPEG bytes for the success case.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperIsSavedOrFails() {
        grantStorage();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        BigFishNativeBridge.SaveWallpaperJpg(jpg.toByteArray());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.wallpaper_saved_message), shadowOf(dialog).getMessage());

        // Three bytes do not decode as a JPEG, so the failure dialog appears instead.
        BigFishNativeBridge.SaveWallpaperJpg(new byte[]{1, 2, 3});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.wallpaper_failed_message), shadowOf(dialog).getMessage());
    }

    @Test
    public void longOperationOverlay() {
        // Showing adds exactly one child and hiding removes it, so the count returns to its
        // starting value.
        int children = game.W().getChildCount();
        BigFishNativeBridge.ShowLongOperationUI();
        assertEquals(children + 1, game.W().getChildCount());
        BigFishNativeBridge.HideLongOperationUI();
        assertEquals(children, game.W().getChildCount());
    }

    @Test
    public void queriesAndFlavourFlags() {
        // The version string and the flavour flags below are those of the test build, so they are
        // checked as fixed values.
        assertEquals("1.0 (1)", BigFishNativeBridge.GetGameVersion());
        assertEquals(Build.VERSION.SDK_INT, BigFishNativeBridge.GetAndroidOSVersion());
        // Device info is the model, product and API level as key=value pairs joined with
        // semicolons.
        assertEquals("model=" + Build.MODEL + ";product=" + Build.PRODUCT + ";api=" + Build.VERSION.SDK_INT,
                BigFishNativeBridge.GetDeviceInfo());
        assertTrue(BigFishNativeBridge.GetMemoryUsageInKb() >= 0);
        assertEquals(app.getPackageName(), BigFishNativeBridge.GetCurrentGameAlias());
        assertTrue(BigFishNativeBridge.IsInternetConnectionPresent());
        assertFalse(BigFishNativeBridge.IsRunningOnGooglePlayGamesOnPC());
        assertTrue(BigFishNativeBridge.IsCanShowNewsletterButton());
        assertFalse(BigFishNativeBridge.IsCanShowMainMenuRateButton());
        assertTrue(BigFishNativeBridge.IsEnableSaveDocumentCorruptionCheck());

        assertFalse(BigFishNativeBridge.IsFullGame());
        assertFalse(BigFishNativeBridge.IsDebugDefined());
        assertTrue(BigFishNativeBridge.IsEnabledCryptedSavefiles());
        assertFalse(BigFishNativeBridge.IsVersionSamsung());
        assertFalse(BigFishNativeBridge.IsVersionAmazon());
        assertFalse(BigFishNativeBridge.IsVersionF2P());
        assertFalse(BigFishNativeBridge.IsUseExternalWritableDirectory());
        assertFalse(BigFishNativeBridge.IsVersionStandalone());
        assertFalse(BigFishNativeBridge.IsVersionHuawei());
        assertEquals("bass", BigFishNativeBridge.AudioStreamFactory_GetAudioEngineName());
        assertEquals(0, BigFishNativeBridge.GetScriptPackingMode());
    }

    @Test
    public void purchaseCallsReachTheDelegate() {
        BigFishNativeBridge.InAppPurchaseManager_InitPricesCompleted();
        BigFishNativeBridge.InAppPurchaseManager_PurchaseNonConsumableIAP("full");
        BigFishNativeBridge.InAppPurchaseManager_PurchaseConsumableIAP("hints");
        assertEquals("", BigFishNativeBridge.IAPHandler_GetIAPProperty("price", 0));
        BigFishNativeBridge.Purchase_HandledInAppFromLuaSide("full", "ok");
        BigFishNativeBridge.Purchase_RestoreInterruptedPurchases();
        BigFishNativeBridge.Purchase_SetTestMode(1);
        BigFishNativeBridge.RestorePurchases(true);
        BigFishNativeBridge.RestorePurchases(false);
        BigFishNativeBridge.OnUnlockNowPressed();
        BigFishNativeBridge.OnAlreadyPurchasedPressed();
        BigFishNativeBridge.Purchase_SamsungSetOperationModeTest();
        // The purchase calls only have to return without throwing; the last one logs that the
        // controller has no matching method.
        assertTrue(ShadowLog.getLogsForTag("BigFishNativeBridge").stream()
                .anyMatch(log -> log.msg.equals("IPurchaseController has no method Samsung_SetOperationModeTest")));
    }

    @Test
    public void accountAndCloudCallsUseTheInertImplementations() {
        // Every account and cloud call here gives an empty string, zero, false or NONE_ANDROID,
        // and the void calls must return without throwing.
        assertFalse(BigFishNativeBridge.Firebase_AuthenticateUser());
        BigFishNativeBridge.Firebase_AuthenticateViaMail("a@example.com", "secret");
        BigFishNativeBridge.Firebase_AuthenticateViaGoogle();
        BigFishNativeBridge.Firebase_AuthenticateViaFacebook();
        BigFishNativeBridge.Firebase_AuthenticateViaApple();
        BigFishNativeBridge.Firebase_SignOutCurrentUser();
        BigFishNativeBridge.Firestore_GetDBWalletValue(true);
        BigFishNativeBridge.Firestore_UpdateDBWalletValue(1, 2, 3);
        BigFishNativeBridge.Firestore_SetUserData("{}");
        BigFishNativeBridge.Firestore_SetUserDocumentBoolField("flag", true);
        BigFishNativeBridge.Firestore_SetUserDocumentStringField("name", "value");
        BigFishNativeBridge.Firestore_IncUserDocumentNumField("count");
        BigFishNativeBridge.Firestore_LoadGamesCatalog();
        BigFishNativeBridge.Firebase_LoadGamesCatalogVersion2();
        BigFishNativeBridge.Firebase_LoadF2PDatabasePrices();
        BigFishNativeBridge.Firebase_RequestDatabaseMessageInfoConnection();
        assertEquals("", BigFishNativeBridge.Firebase_GetUsersUID());
        assertEquals("", BigFishNativeBridge.GetDeviceUDID());
        assertEquals(0, BigFishNativeBridge.Firestore_GetUserDataCount());
        assertEquals("", BigFishNativeBridge.Firestore_GetUserDataElement(0));
        assertEquals(0, BigFishNativeBridge.Firestore_GetGamesDataCount());
        assertEquals("", BigFishNativeBridge.Firestore_GetGamesDataElement(0));
        assertEquals("NONE_ANDROID", BigFishNativeBridge.Firebase_GetDatabaseMessageURL());
        assertEquals(0, BigFishNativeBridge.Firebase_GetF2PPrice("full"));
    }

    @Test
    public void crashReportsMakeTheNextSplashLaunchTheGameAtOnce() {
        // During startup a log line under MiscHelper already gave the package name.
        assertTrue(ShadowLog.getLogsForTag("MiscHelper").stream().anyMatch(log -> log.msg.startsWith("PackageName = com.velnolor.dc3")));
        BigFishNativeBridge.SendLogFromCppToJava("native line");
        BigFishNativeBridge.Firebase_OnCatalogAppKeysPassed();
        BigFishNativeBridge.SaveJavaDummyException();
        BigFishNativeBridge.AppCenter_SendReport("crash", "details");
        BigFishNativeBridge.ScriptManager_OnBeforeLuaCrash();
        // Only the dummy exception, AppCenter_SendReport and the Lua-crash call write reports, so
        // three files are found; the log and catalog calls write none.
        File[] reports = new File(app.getFilesDir(), "CrashReports").listFiles();
        assertEquals(3, reports.length);

        // With reports waiting, the next splash starts AppActivity directly once its onPostCreate
        // runs.
        Robolectric.buildActivity(com.velnolor.dc3.AppSplashActivity.class).create().start().postCreate(null);
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keepScreenOnAndTheEmptyCalls() {
        // FLAG_KEEP_SCREEN_ON on the game window is set or cleared to follow the argument.
        BigFishNativeBridge.PreventDeviceFromSleeping(true);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        BigFishNativeBridge.PreventDeviceFromSleeping(false);
        assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BigFishNativeBridge.PlayField_SetCurrentSceneName("menu");
        BigFishNativeBridge.LocalNotifications_AddTrigger(true, "a", "b", "c", "d");
        BigFishNativeBridge.LocalNotifications_SetBehavior(1);
        BigFishNativeBridge.LocalNotifications_RequestAccess();
        BigFishNativeBridge.LocalNotifications_DebugTriggerNotification(1);
        BigFishNativeBridge.LocalNotifications_RemoveTrigger();
        BigFishNativeBridge.OnGuidePressed();
        BigFishNativeBridge.OnNewsletterPressed();
        BigFishNativeBridge.OnSupportPressed();
        BigFishNativeBridge.OnRateNowPressed();
        BigFishNativeBridge.OnMainMenuGiveFeedback();
        BigFishNativeBridge.OnMainMenuAppeared();
        BigFishNativeBridge.OnMainMenuDisappeared();
        // The main looper runs for one second so that delayed work posted by these calls gets its
        // turn, and still no activity is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
