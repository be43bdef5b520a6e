/*
 * Stand-in for the Cocos2d-x engine's helper, which cannot be had here. It holds only the members
 * that the project calls, each doing the plain Android work that its caller implies.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowInsets;

public class Cocos2dxHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether the device has soft navigation keys. */
    public static boolean o() {
        return !ViewConfiguration.get(Cocos2dxActivity.R()).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /** The device's model name. */
    public static String j() {
        return Build.MODEL;
    }

    /** The display-cutout insets of the current window; empty when there is none. */
    public static Rect m() {
        WindowInsets insets = Cocos2dxActivity.R().getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        if (cutout == null) {
            return new Rect();
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    /** Logs the formatted line. */
    public static void g(String tag, String format, Object... args) {
        Log.d(tag != null ? tag : "cocos2d", String.format(format, args));
    }

    public static void openURL(String url) {
        Cocos2dxActivity activity = Cocos2dxActivity.R();
        // A link that no app can open throws ActivityNotFoundException out of this stub, unlike
        // Cocos2d-x, whose openURL catches the failure and returns false.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The native side's handle; it never reports ready here, since nothing native runs. */
    public static Object i() {
        return null;
    }

    /** Runs a task that the native side queues, on the main thread. */
    public static void A(Runnable runnable) {
        handler.post(runnable);
    }
}
