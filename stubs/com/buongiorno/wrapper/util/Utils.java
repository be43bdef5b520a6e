/*
 * Stand-in for the billing wrapper library's file and process helpers, which cannot be had here.
 */
package com.buongiorno.wrapper.util;

import java.io.File;

public abstract class Utils {

    /** Deletes the file and says whether it did. */
    public static boolean fileDelete(File file) {
        return file.delete();
    }

    /** Ends the process. */
    public static void exit(int status) {
        System.exit(status);
    }
}
