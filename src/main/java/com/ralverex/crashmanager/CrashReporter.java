/*
 * createCrashListener stores a CrashCallbackHost as the shared manager. addInfo, log and addLog
 * forward to that manager and do nothing before one exists. Each report method writes one text
 * file into CrashReports under the app's files dir, where CrashManagerBase.hasPendingCrash finds
 * it at the next splash.
 */
package com.ralverex.crashmanager;

import android.app.Activity;
import android.util.Log;

import app.crash.CrashCallbackHost;

import com.ralverex.FriendsApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Keeps the current crash manager and writes crash reports into the app's crash-report folder,
 * where the next splash finds them.
 */
public abstract class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static CrashManagerBase manager;

    public static CrashManagerBase createCrashListener(Activity activity, boolean flag, Runnable callback) {
        // Each call replaces the previous manager, so only the latest listener receives log lines
        // and values.
        manager = new CrashCallbackHost(activity, flag, callback);
        return manager;
    }

    public static void addInfo(String key, String value) {
        if (manager != null) {
            manager.setCustomValue(key, value);
        }
    }

    public static void log(String tag, String message) {
        addLog(tag + ": " + message);
    }

    public static void addLog(String message) {
        if (manager != null) {
            manager.logMessage(message);
        }
    }

    public static void saveDummyException(String reason) {
        // The exception is never thrown; it is created only to capture the current call stack for
        // the report text.
        writeReport(reason + "\n" + Log.getStackTraceString(new Exception(reason)));
    }

    public static void sendReport(String message, String details) {
        writeReport(message + "\n" + details);
    }

    public static void onBeforeLuaCrash() {
        writeReport("Lua crash");
    }

    /**
     * Only logs the event; unlike the methods around it, it writes no report file.
     */
    public static void onCatalogAppKeysPassed() {
        Log.i(TAG, "Catalog app keys passed");
    }

    static File getReportDir() {
        return new File(FriendsApplication.getInstance().getFilesDir(), "CrashReports");
    }

    private static void writeReport(String text) {
        File dir = getReportDir();
        // The result of mkdirs is ignored; if the folder cannot be made, createTempFile fails and
        // the IOException below is logged and dropped.
        dir.mkdirs();
        // createTempFile picks a new unique name starting with report_, so reports written in a
        // row never overwrite each other; the bridge test counts three files after three report
        // calls.
        try (Writer writer = new FileWriter(File.createTempFile("report_", ".txt", dir))) {
            writer.write(text);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write a crash report into " + dir, e);
        }
    }
}
