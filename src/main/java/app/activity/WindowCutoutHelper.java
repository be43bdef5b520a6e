/*
 * Writes a display cutout mode into the given window layout parameters.
 */
package app.activity;

import android.view.WindowManager;

public abstract class WindowCutoutHelper {

	public static void setCutoutMode(WindowManager.LayoutParams attributes, int cutoutMode) {
		attributes.layoutInDisplayCutoutMode = cutoutMode;
	}

}
