/*
 * Base activity that owns an ActivityListeners list and relays each lifecycle callback and
 * activity result to it, so features plug in as listeners instead of overriding activity methods.
 */
package app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.buongiorno.wrapper.SuperStartActivity;

/**
 * Listeners run after super for create, start, resume, pause, stop and results, but before super
 * on destroy.
 */
public abstract class BaseActivity extends SuperStartActivity {

	protected final ActivityListeners listeners = new ActivityListeners(this);

	protected abstract void registerListeners(ActivityListeners listeners);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		listeners.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses fill the list here, after super.onCreate and before the dispatch below, so
		// each listener registered here receives onCreate; one added later does not get it through
		// the list.
		registerListeners(listeners);
		listeners.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		listeners.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		listeners.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		listeners.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		listeners.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		listeners.onStop();
	}

}
