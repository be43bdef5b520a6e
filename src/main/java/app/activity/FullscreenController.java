/*
 * Keeps the activity in immersive fullscreen and answers static size and cutout queries. As a
 * listener it installs a visibility listener and a repeating hide timer in onCreate, hides the
 * bars on each resume and cancels the timer on destroy. Static cutout and soft-key state is shared
 * by all instances: shouldReserveNavBar refreshes it, and getRealSize subtracts the cutout width
 * only after that refresh has stored a rectangle.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralverex.bigfish.BigFishNativeBridge;
import com.ralverex.crashmanager.CrashReporter;

import app.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Manages fullscreen behavior, including system UI visibility and cutout handling.
 */
public class FullscreenController implements ActivityListener {

	/** Fullscreen modes */
	private enum ScreenMode {
		NotFullscreen,
		Fullscreen,
		FullscreenExceptCutout
	}

	/**
	 * Fixed at FullscreenExceptCutout, which selects the default cutout mode, the width reduction
	 * in getRealSize and a true result from shouldReserveNavBar.
	 */
	private static final ScreenMode screenMode = ScreenMode.FullscreenExceptCutout;
	private final Activity activity;
	private Timer hideUiTimer;
	/**
	 * Static caches: hasSoftKeys is read once per process, while hasCutout and cutoutRect are
	 * refreshed on every updateCutoutInfo call.
	 */
	private static Boolean hasSoftKeys;
	private static Boolean hasCutout;
	private static Rect cutoutRect;

	public FullscreenController(Activity activity) {
		this.activity = activity;
	}

	private void scheduleUiHide() {
		if (hideUiTimer != null) {
			hideUiTimer.cancel();
			hideUiTimer = null;
		}
		hideUiTimer = new Timer();
		hideUiTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// The Timer runs on its own background thread, so the view change is posted to the
				// UI thread; it repeats every 6000 ms after a first 6000 ms delay.
				activity.runOnUiThread(this::hideUi);
			}

			private void hideUi() {
				FullscreenController.this.hideSystemUi();
			}
		}, 6000, 6000);
	}

	private static void updateCutoutInfo() {
		if (hasSoftKeys == null) {
			hasSoftKeys = Cocos2dxHelper.o();
			Logger.info("ActivityOrientationController", "_isHasSoftKeys = " + hasSoftKeys.toString());
			BigFishNativeBridge.getPlatform().reportCustomEvent("IsHasSoftKeys_" + hasSoftKeys.toString(), Cocos2dxHelper.j(), true);
		}
		Rect cutout = Cocos2dxHelper.m();
		// The cutout is read on every call but logged and reported only when it differs from the
		// cached rectangle.
		if (cutoutRect == null || !cutoutRect.equals(cutout)) {
			cutoutRect = cutout;
			hasCutout = cutout.top != 0 || cutout.bottom != 0 || cutout.left != 0 || cutout.right != 0;
			Logger.info("ActivityOrientationController", "_isHasCutout = " + hasCutout.toString());
			String diagnostic = "_cutout. left = " + cutout.left + "; right = " + cutout.right + "; top = " + cutout.top + "; bottom = " + cutout.bottom;
			Logger.info("ActivityOrientationController", diagnostic);
			CrashReporter.log("CutoutInfo", diagnostic);
			BigFishNativeBridge.getPlatform().reportCustomEvent("IsHasCutout_" + hasCutout.toString(), Cocos2dxHelper.j(), true);
		}
	}

	/**
	 * Returns device display size, considering cutout and current fullscreen mode.
	 */
	public static Point getRealSize() {
		Display display = Cocos2dxActivity.R().getWindowManager().getDefaultDisplay();
		Point size = new Point();

		// On API 30 and later the window bounds are only passed to Cocos2dxHelper.g; the returned
		// size comes from getRealSize below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Rect windowRect = Cocos2dxActivity.R().getWindowManager().getCurrentWindowMetrics().getBounds();
			Cocos2dxHelper.g(null, "GetDeviceRealSize-3 getCurrentWindowMetrics w=%d h=%d %s", windowRect.width(), windowRect.height(), windowRect.toString());
			windowRect = Cocos2dxActivity.R().getWindowManager().getMaximumWindowMetrics().getBounds();
			Cocos2dxHelper.g(null, "GetDeviceRealSize-3 getMaximumWindowMetrics w=%d h=%d %s", windowRect.width(), windowRect.height(), windowRect.toString());
		}

		display.getRealSize(size);

		DisplayMetrics metrics = new DisplayMetrics();
		display.getRealMetrics(metrics);
		Cocos2dxHelper.g(null, "GetDeviceRealSize0 getRealMetrics %d %d", metrics.widthPixels, metrics.heightPixels);

		ensureLandscape(size);
		Cocos2dxHelper.g(null, "GetDeviceRealSize1 %d %d", size.x, size.y);

		// cutoutRect stays null until updateCutoutInfo runs, so before the first
		// shouldReserveNavBar call no width is subtracted.
		if (screenMode == ScreenMode.FullscreenExceptCutout && cutoutRect != null) {
			int cutoutOffset = cutoutRect.left + cutoutRect.right;
			if (cutoutOffset > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				Rect maxRect = Cocos2dxActivity.R().getWindowManager().getMaximumWindowMetrics().getBounds();
				Rect currentRect = Cocos2dxActivity.R().getWindowManager().getCurrentWindowMetrics().getBounds();
				// Example: maximum width 1080 and current width 2400 give koef 0.45, so an 100 px
				// offset becomes 45; at 0.95 or above the offset is kept.
				float koef = (float) maxRect.width() / currentRect.width();
				if (koef < 0.95) {
					cutoutOffset = (int) (koef * cutoutOffset);
				}
				Cocos2dxHelper.g(null, "GetDeviceRealSize koef = %.2f, cutoutWidth = %d", koef, cutoutOffset);
			}
			size.x -= cutoutOffset;
			Cocos2dxHelper.g(null, "GetDeviceRealSize2 realSize.x = %d", size.x);
		}

		return size;
	}

	public static void applyCutoutMode(Activity activity) {
		// layoutInDisplayCutoutMode exists only from API 28, so older devices skip this; an
		// exception while setting it is printed and swallowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
			try {
				if (screenMode == ScreenMode.FullscreenExceptCutout) {
					WindowCutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
				} else if (screenMode == ScreenMode.Fullscreen) {
					WindowCutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
				} else if (screenMode == ScreenMode.NotFullscreen) {
					WindowCutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static boolean isNearFourThree(Point size) {
		// Long side over short side in float; a zero side gives infinity or NaN, so false.
		// Example: 1200 by 1500 gives 1.25, below the bound.
		float ratio = (float) Math.max(size.x, size.y) / Math.min(size.x, size.y);
		return ratio < 1.3233334f;
	}

	public static boolean shouldReserveNavBar() {
		updateCutoutInfo();
		// Refreshes the cutout cache first, which getRealSize also relies on; with the fixed mode
		// the condition is true before hasCutout is read.
		return screenMode == ScreenMode.Fullscreen || screenMode == ScreenMode.FullscreenExceptCutout || !hasCutout;
	}

	private void hideSystemUi() {
		final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						  | View.SYSTEM_UI_FLAG_FULLSCREEN
						  | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		activity.getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	private void installUiVisibilityListener() {
		// Android requires requestWindowFeature before content is added, which is why this runs
		// from onCreate.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// When the fullscreen flag is cleared, such as after the user reveals the bars,
				// they are hidden again.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					hideSystemUi();
				}
			}
		});
	}

	public static boolean ensureLandscape(Point size) {
		boolean changed = false;
		// Example: 1080 by 2400 has ratio 2.22, so the Point becomes 2400 by 1080 in place and
		// true is returned; landscape or near 4:3 sizes are unchanged.
		if (size.x < size.y && !isNearFourThree(size)) {
			int swap = size.x;
			size.x = size.y;
			size.y = swap;
			changed = true;
		}
		return changed;
	}

	@Override
	public void onResume() {
		hideSystemUi();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
		ActivityListenerHooks.attachListener(this);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		// Cancelling ends the timer thread so it stops posting hide calls for a destroyed
		// activity.
		if (hideUiTimer != null) {
			hideUiTimer.cancel();
			hideUiTimer = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		installUiVisibilityListener();
		scheduleUiHide();
	}
}
