/*
 * Stand-in for the billing wrapper library's purchase screen, which cannot be had here. Billing is
 * not rebuilt: it reads the purchase that BillingManager.setInfo kept and ends unpaid.
 */
package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BillingActivity_ extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("BillingActivity_", "Purchase " + BillingManager.compositionType + " of " + BillingManager.productId
                + " (" + BillingManager.type + ") for " + BillingManager.packageName + " with " + BillingManager.payload
                + " is not paid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
