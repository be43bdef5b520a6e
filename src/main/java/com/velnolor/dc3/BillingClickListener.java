/*
 * Buy handler: when a product is selected, it configures BillingManager with the selection and
 * then launches BillingActivity_ for a result.
 */
package com.velnolor.dc3;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.BillingManager;

class BillingClickListener implements View.OnClickListener {
    final AppSplashActivity activity;

    @Override
    public void onClick(View v) {
        // With no product selected, the click does nothing.
        if (activity.mProductDetails != null) {
            Intent startActivityIntent
                    = new Intent(MainApplication.context, BillingActivity_.class);

            int compositionType = 3;

            // BillingManager is configured with the product id and type before the billing
            // activity is launched.
            BillingManager.setInfo(
                    compositionType,
                    "com.buongiorno.android.billingtest.trivialdrivesample.huawei",
                    activity.mProductDetails.productId,
                    activity.mProductDetails.type,
                    "d3v3l0p3r");

            // Started with request code 0, so the result comes back to the splash activity.
            StartActivity
                    .startActivityForResult(activity, startActivityIntent, 0);
        }
    }

    BillingClickListener(AppSplashActivity activity) {
        this.activity = activity;
    }
}
