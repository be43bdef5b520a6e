/*
 * Consume handler: when a product is selected, it runs AppSplashActivity.consumePurchase on a
 * background thread, passing the selected product's title and id.
 */
package com.velnolor.dc3;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class ConsumePurchaseClickListener implements View.OnClickListener {
    final AppSplashActivity activity;
    final ListView listView;

    ConsumePurchaseClickListener(AppSplashActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        if (activity.mProductDetails != null) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The selected product is read when the task runs, not at click time. The null
                    // check happens only on the click.
                    activity.consumePurchase("com.buongiorno.android.billingtest.trivialdrivesample.huawei", activity.mProductDetails.title, activity.mProductDetails.productId, listView);
                }
            });
        }
    }
}
