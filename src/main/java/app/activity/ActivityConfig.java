package app.activity;

import app.logo.LogoViewBase;

/**
 * Defines configuration parameters for the project's activities and runtime settings.
 */
public abstract class ActivityConfig {

	/**
	 * Methods with bodies are defaults subclasses may override; abstract ones must be set per
	 * project.
	 */
	public String getDefaultTitle() {
		return null;
	}

	public String getAudioLibrary() {
		return "bass";
	}

	public boolean isSingleInstance() {
		return false;
	}

	public boolean isTouchEnabled() {
		return false;
	}

	/**
	 * Touch, sound, crash reporting and analytics all default to off.
	 */
	public boolean isSoundEnabled() {
		return false;
	}

	public boolean isCrashReportEnabled() {
		return false;
	}

	public boolean isAnalyticsEnabled() {
		return false;
	}

	public boolean isVersionF2P() {
		return false;
	}

	public boolean isVersionStandalone() {
		return false;
	}

	/**
	 * Creates the UI shown while the game is loading.
	 */
	public abstract LogoViewBase createView();

	/**
	 * Specifies the activity class to launch.
	 */
	public abstract Class<?> getActivityClass();

	public abstract boolean isLandscapeLocked();

	public abstract boolean isAutoRotate();

	/** Controls whether the splash screen is shown on startup. */
	public abstract boolean shouldShowSplash();

	/** Returns the screen orientation as an ActivityInfo constant. */
	public abstract int getScreenOrientation();

	public abstract boolean isDebugBuild();

	public abstract boolean isFullscreen();

}
