/*
 * Sends the manage-subscriptions click on to AppSplashActivity.manageSubs, which opens the
 * subscription page.
 */
package com.velnolor.dc3;

import android.view.View;

class ManageSubsClickListener implements View.OnClickListener {
    final AppSplashActivity activity;

    ManageSubsClickListener(AppSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manageSubs();
    }
}
