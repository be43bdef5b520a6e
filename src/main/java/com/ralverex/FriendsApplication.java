/*
 * Keeps process-wide static state for the application: the running instance, a preferences object
 * built by reflection from manifest meta-data, and a data-directory path resolved on first
 * request. onCreate must run first, because it stores the instance and creates the preferences.
 * Every boolean accessor reads the preferences through getGamePreferences, which throws until they
 * exist. The data directory is the app's external files folder when the preferences allow external
 * storage and storage is mounted; otherwise it is the internal files folder.
 */
package com.ralverex;

import com.buongiorno.wrapper.MainApplication;

import app.activity.ActivityConfig;

import R.FileUtils;

import app.permission.PermissionChecker;

import app.bridge.PurchaseBridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class FriendsApplication extends MainApplication {
    private static FriendsApplication instance;
    private static ActivityConfig gamePreferences;
    private static String dataDirPath;

    /**
     * Returns null when no external files dir is available. Throws if the path exists but is not a
     * directory, so a non-null result is always a directory.
     */
    public static File getExternalDir(FriendsApplication application) {
        PermissionChecker.checkNotNull(application);

        File file = application.getExternalFilesDir(null);
        if (file != null) {
            if (file.isDirectory()) {
                return file;
            }
            throw new RuntimeException("Cannot access external dir: " + file.getAbsolutePath());
        }
        return file;
    }


    public static FriendsApplication getInstance() {
        return instance;
    }

    public static ActivityConfig getGamePreferences() {
        // Throws if onCreate has not yet stored preferences, or if creating them failed and left
        // null.
        if (gamePreferences != null) {
            return gamePreferences;
        }
        throw new RuntimeException();
    }

    public static String getDataDirPath() {
        // Resolved once and cached. Resolution needs both instance and preferences, so this must
        // be called only after onCreate.
        if (dataDirPath == null) {
            dataDirPath = resolveDataDir(instance);
            isExternalStorageAllowed();
        }
        return dataDirPath;
    }

    public static boolean isSoundEnabled() {
        return getGamePreferences().isSingleInstance();
    }

    public static boolean isAdsEnabled() {
        return getGamePreferences().isTouchEnabled();
    }

    public static boolean isDebugMode() {
        return getGamePreferences().isSoundEnabled();
    }

    public static boolean isTrackingEnabled() {
        return getGamePreferences().isAutoRotate();
    }

    public static boolean isExternalStorageAllowed() {
        return getGamePreferences().isCrashReportEnabled();
    }

    public static boolean isOfflineMode() {
        return getGamePreferences().isAnalyticsEnabled();
    }

    /**
     * Instantiates the preferences class named by the "android.app.game_preferences_class"
     * meta-data entry; the result is cached.
     */
    public static ActivityConfig createGamePreferences(Context context) {
        // A cached object is returned without reading meta-data again. A null cache means the
        // lookup runs again on the next call.
        if (gamePreferences != null) {
            return gamePreferences;
        }
        ActivityConfig mainActivityConfig = null;
        try {
            String packageName = context.getPackageName();

            // Reads the class name from the application's meta-data and creates it with its
            // no-argument constructor. The result must be an ActivityConfig or the cast fails.
            mainActivityConfig
                    = ((ActivityConfig) Class
                    .forName(context
                            .getPackageManager()
                            .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                            .metaData.getString("android.app.game_preferences_class"))
                    .newInstance());
        } catch (Exception e) {
            // Any failure (missing key, unknown class, failed constructor, wrong type) lands here
            // and leaves the result null.
            e.printStackTrace();
        }
        gamePreferences = mainActivityConfig;
        return mainActivityConfig;
    }

    private static String resolveDataDir(FriendsApplication application) {
        // Both conditions must hold. For example, permission granted but storage not mounted falls
        // through to the internal files dir.
        if (isExternalStorageAllowed() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = getExternalDir(application);
            FileUtils.createAssetFolders();
            // A null external dir also falls back to internal storage.
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return application.getFilesDir().getAbsolutePath();
    }

    @Override //MainApplication
    public void onCreate() {
        super.onCreate();
        // The instance is stored before the preferences are built, and both are set before
        // purchase setup runs.
        instance = this;
        gamePreferences = createGamePreferences(this);
        PurchaseBridge.initPurchase(this);
    }

}
