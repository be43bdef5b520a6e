package app.main;

import android.content.pm.ActivityInfo;

import app.activity.ActivityConfig;

import app.logo.LogoViewBase;

import com.velnolor.dc3.AppActivity;

/**
 * Base class for configuring the main Cocos activity. Subclasses are responsible for setting project-specific values.
 */
public abstract class MainActivityConfig extends ActivityConfig {

	/**
	 * Final, so every subclass shows the locale-aware logo; subclasses only supply the remaining
	 * abstract settings from ActivityConfig.
	 */
	@Override
	public final LogoViewBase createView() {
		return new LocalizedLogoView();
	}

	/**
	 * Final: the launched activity is always AppActivity, whatever the subclass.
	 */
	@Override
	public final Class<?> getActivityClass() {
		return AppActivity.class;
	}

	@Override
	public boolean shouldShowSplash() {
		return true;
	}

	@Override
	public int getScreenOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}
}
