/*
 * Stand-in for the engine's string ids: each names a string in src/main/res/values/strings.xml.
 */
package org.cocos2dx.lib;

import com.velnolor.dc3.R;

public abstract class A_2 {
    public static final int a = R.string.wallpaper_failed_title;
    public static final int c = R.string.wallpaper_saved_title;
    public static final int e = R.string.wallpaper_saved_message;
    public static final int f = R.string.wallpaper_failed_message;
    public static final int g = R.string.email_chooser_title;
    public static final int h = R.string.no_network_message;
    public static final int i = R.string.no_network_title;
    public static final int j = R.string.ok;
}
