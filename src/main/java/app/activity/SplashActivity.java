package app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.bridge.PurchaseBridge;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.util.Utils;
import com.ralverex.FriendsApplication;
import com.ralverex.crashmanager.CrashManagerBase;
import com.ralverex.crashmanager.CrashReporter;

import app.log.Logger;

import app.splash.SplashBaseActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Entry point activity for initialization, crash handling and navigation to the main activity.
 */
public abstract class SplashActivity extends SplashBaseActivity {

	/**
	 * Static so showFatalError can reach the live splash; set in onCreate, cleared when the main
	 * activity is scheduled or the splash is destroyed.
	 */
	private static SplashActivity instance;
	private final Logger log = Logger.forTag("SplashActivity");
	private boolean errorShown = false;
	private final Handler handler = new Handler();

	@Override
	protected void registerListeners(ActivityListeners listeners) {
	}

	@Override
	protected void onStartupReady() {
		initCrashManager();
	}

	/**
	 * Initializes the crash manager and its listener.
	 */
	private void initCrashManager() {
		Cocos2dxActivity.e0(this);
		ActivityListener crashListener = CrashReporter.createCrashListener(this, true,
				this::continueStartup
		);
		// Added so checkCrashAndNavigate can find it by type; its onCreate is invoked directly
		// because it joins outside registerListeners.
		listeners.add(crashListener);
		crashListener.onCreate(null);
	}

	/**
	 * Callback passed to the crash listener.
	 */
	private void continueStartup() {
		checkCrashAndNavigate();
	}

	/**
	 * Schedules the main activity, without delay if the crash manager reports so.
	 */
	private void checkCrashAndNavigate() {
		CrashManagerBase crashManager = (CrashManagerBase) listeners.findListener(CrashManagerBase.class);
		boolean hasPendingCrash = crashManager.hasPendingCrash();
		// With a pending crash the main activity launches at once; otherwise after 1000 ms.
		scheduleMainActivity(this, handler, hasPendingCrash ? 0 : 1000);
	}

	public static void scheduleMainActivity(final Activity context, Handler handler, long delay) {
		if (context instanceof SplashActivity) {
			SplashActivity splash = (SplashActivity) context;
			// While a fatal error dialog is shown on a live splash, navigation is dropped so the
			// dialog stays.
			if (instance != null && splash.errorShown) {
				return;
			}
			// Clearing instance turns later showFatalError calls into no-ops.
			instance = null;
		}
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				launchMainActivity(context);
			}
		};
		// A zero or negative delay, or no handler, launches synchronously on the caller's thread.
		if (delay <= 0 || handler == null) {
			runnable.run();
		} else {
			handler.postDelayed(runnable, delay);
		}
	}

	/**
	 * Displays a fatal error dialog and exits the app when acknowledged.
	 */
	public static void showFatalError(String message) {
		// Does nothing when no splash is alive or the main activity is already scheduled.
		if (instance == null) {
			return;
		}
		instance.errorShown = true;
		new AlertDialog.Builder(instance)
				.setMessage(message)
				.setPositiveButton("OK", SplashActivity::exitApp)
				.create().show();
	}

	/**
	 * Starts the configured main activity and closes this one.
	 */
	private static void launchMainActivity(Activity context) {
		StartActivity.startActivity(context, new Intent(context, FriendsApplication.getGamePreferences().getActivityClass()));
		// Fade transition; it applies to the startActivity call just before it.
		context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		context.finish();
		Logger.info("SplashActivity", "ShowMainActivity runActivity end");
	}

	private static void exitApp(DialogInterface dialog, int which) {
		Utils.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		boolean doFlush = !FriendsApplication.isExternalStorageAllowed() || isLoggingEnabled();
		String line = "------------------------------------------------";
		if (doFlush) {
			log.debug(line);
			log.debug(line);
			log.debug(line);
			log.debug("onCreate");
		}
		PurchaseBridge.initPurchase(this);
	}

	@Override
	protected void onDestroy() {
		// A splash left during the delay launches nothing.
		handler.removeCallbacksAndMessages(null);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
