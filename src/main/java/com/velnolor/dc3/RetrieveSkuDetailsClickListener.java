/*
 * Handler that loads product details on a background thread through AsyncTask. The result is shown
 * in the shared list view.
 */
package com.velnolor.dc3;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class RetrieveSkuDetailsClickListener implements View.OnClickListener {
    final AppSplashActivity activity;
    final ListView listView;

    RetrieveSkuDetailsClickListener(AppSplashActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The fetch runs here. The adapter swap is posted to the UI thread from inside
                // retrieveSkuDetails.
                activity.retrieveSkuDetails("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
            }
        });
    }
}
