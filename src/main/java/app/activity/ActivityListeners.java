/*
 * Keeps an ordered list of lifecycle listeners and is itself a listener, forwarding each callback
 * to every member in insertion order. BaseActivity owns one instance and calls it from its own
 * lifecycle methods. Because it is an ArrayList, members are added with ordinary list calls, and a
 * listener added twice gets each callback twice.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityListeners extends ArrayList<ActivityListener> implements ActivityListener {

	private final Activity activity;

	public ActivityListeners(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false, so the guarded callbacks always dispatch; onActivityResult and onCreate skip
	 * this check.
	 */
	private boolean isBlocked() {
		return false;
	}

	@Override
	public void onResume() {
		if (isBlocked()) {
			return;
		}
		for (ActivityListener listener : this) {
			listener.onResume();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityListener listener : this) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		if (isBlocked()) {
			return;
		}
		for (ActivityListener listener : this) {
			listener.onStart();
		}
	}

	@Override
	public void onStop() {
		if (isBlocked()) {
			return;
		}
		for (ActivityListener listener : this) {
			listener.onStop();
		}
	}

	@Override
	public void onPause() {
		if (isBlocked()) {
			return;
		}
		for (ActivityListener listener : this) {
			listener.onPause();
		}
	}

	@Override
	public void onDestroy() {
		if (isBlocked()) {
			return;
		}
		for (ActivityListener listener : this) {
			listener.onDestroy();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		for (ActivityListener listener : this) {
			listener.onCreate(savedInstanceState);
		}
	}

	public ActivityListener findListener(Class<?> type) {
		for (ActivityListener listener : this) {
			// Matches the first member whose class equals type or extends or implements it;
			// returns null when none does.
			if (type.isAssignableFrom(listener.getClass())) {
				return listener;
			}
		}
		return null;
	}

}
