/*
 * Base for crash managers. Subclasses receive log lines and key-value pairs from CrashReporter.
 * hasPendingCrash treats any file in CrashReporter's report folder as a waiting report, and
 * getMainSaveFile picks the newest main save. onStop is empty here.
 */
package com.ralverex.crashmanager;

import app.activity.ActivityListener;

import com.ralverex.FriendsApplication;

import java.io.File;

/**
 * A crash manager joins the splash's listeners; the splash asks it whether a crash report waits.
 */
public abstract class CrashManagerBase implements ActivityListener {

    protected abstract void logMessage(String text);

    protected abstract void setCustomValue(String key, String value);

    @Override
    public void onStop() {
    }

    /**
     * True when a report written by CrashReporter waits in the crash-report folder.
     */
    public boolean hasPendingCrash() {
        // File.list returns null when the folder does not exist, and that case counts as no
        // pending crash.
        String[] reports = CrashReporter.getReportDir().list();
        return reports != null && reports.length > 0;
    }

    /**
     * The most recently modified .xml save other than players.xml, or null when there is none.
     */
    public static File getMainSaveFile() {
        File[] saves = new File(FriendsApplication.getDataDirPath(), "Saves").listFiles(
                (dir, name) -> name.toLowerCase().endsWith(".xml") && !name.equalsIgnoreCase("players.xml"));
        File mainSave = null;
        if (saves != null) {
            for (File save : saves) {
                // On equal lastModified times the file listed first stays, and listFiles gives no
                // fixed order, so which of two equal saves wins is not defined.
                if (mainSave == null || save.lastModified() > mainSave.lastModified()) {
                    mainSave = save;
                }
            }
        }
        return mainSave;
    }
}
