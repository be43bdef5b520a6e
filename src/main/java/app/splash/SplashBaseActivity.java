/*
 * onCreate sets the orientation from the game preferences and, when they allow it, shows the
 * splash view they create. onPostCreate then resolves the data dir path and calls the subclass's
 * onStartupReady. isLoggingEnabled follows the preferences' debug-build flag.
 */
package app.splash;

import android.os.Bundle;

import app.activity.ActivityConfig;
import app.activity.BaseActivity;

import com.ralverex.FriendsApplication;

/**
 * Shows the configured splash view, then hands over to onStartupReady once the subclass's
 * onCreate has returned.
 */
public abstract class SplashBaseActivity extends BaseActivity {

	protected abstract void onStartupReady();

	protected boolean isLoggingEnabled() {
		return FriendsApplication.getGamePreferences().isDebugBuild();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityConfig config = FriendsApplication.getGamePreferences();
		// The orientation is requested before the splash view is built, so the view is laid out
		// for the configured orientation.
		setRequestedOrientation(config.getScreenOrientation());
		if (config.shouldShowSplash()) {
			config.createView().show(this);
		}
	}

	/**
	 * Runs after onCreate, so the data dir is resolved while the splash can still show a fatal
	 * error, and before the startup schedules the main activity.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The returned path is discarded; the call is made only for the side effect the comment
		// above describes.
		FriendsApplication.getDataDirPath();
		onStartupReady();
	}
}
