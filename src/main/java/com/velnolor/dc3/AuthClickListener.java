/*
 * Sign-in handler that calls BillingManager.doAuthActions on a background thread through
 * AsyncTask. It passes the activity's mAuthTarget as read when the task runs, and any exception is
 * swallowed.
 */
package com.velnolor.dc3;

import android.os.AsyncTask;
import android.view.View;

import com.buongiorno.wrapper.billing.BillingManager;

class AuthClickListener implements View.OnClickListener {
    final AppSplashActivity activity;

    AuthClickListener(AppSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BillingManager.doAuthActions(activity.mAuthTarget);
                } catch (Exception e) {
                    // authentication failures are ignored
                }
            }
        });
    }
}
