package com.velnolor.dc3;

import app.activity.SplashActivity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

public class AppSplashActivity extends SplashActivity {

    /**
     * Static nested class, so it holds only the activity passed in, not an implicit outer
     * reference.
     */
    private static class OrientationClickListener implements View.OnClickListener {
        private Activity activity;

        public OrientationClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Any unmatched view id leaves nFunc at 0, which equals SCREEN_ORIENTATION_LANDSCAPE.
            int nFunc = 0;
            // Go by the switch when changing this mapping; the button ids do not spell out their
            // orientations.
            switch (view.getId()) {
                case R.id.buttonSLock:
                    nFunc = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case R.id.buttonPSLock:
                    nFunc = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case R.id.buttonLLock:
                    nFunc = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case R.id.buttonPLock:
                    nFunc = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case R.id.buttonRLock:
                    nFunc = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case R.id.buttonRPLock:
                    nFunc = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case R.id.buttonOUnLock:
                    nFunc = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                default:
                    break;
            }
            activity.setRequestedOrientation(nFunc);
        }
    }

}
