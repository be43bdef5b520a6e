package app.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives Android activity lifecycle callbacks.
 */
public interface ActivityListener {

	/**
	 * Invoked when the activity returns to the foreground.
	 */
	public void onResume();

	/**
	 * Invoked when an activity started with startActivityForResult returns results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Invoked when the activity becomes visible.
	 */
	public void onStart();

	/**
	 * Invoked when the activity is no longer visible.
	 */
	public void onStop();

	/**
	 * Invoked when the activity is paused.
	 */
	public void onPause();

	/**
	 * Invoked prior to activity teardown.
	 */
	public void onDestroy();

	/**
	 * Called when the activity is created.
	 */
	public void onCreate(Bundle savedInstanceState);

}
