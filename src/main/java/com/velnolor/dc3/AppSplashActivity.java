/*
 * Splash screen with a test panel for orientation locks and billing calls. onCreate lays the panel
 * over the splash content and sends all seven orientation buttons to one shared listener. Each
 * billing button gets its own listener class, and tapping a list row records the chosen product.
 * The retrieve and consume methods are called from background threads by those listeners. Each one
 * fetches data through BillingManager and then posts a ListRefreshRunnable, so the adapter is
 * replaced on the UI thread. The buy and consume buttons act only once a row has been picked,
 * because both read mProductDetails.
 */
package com.velnolor.dc3;

import app.activity.SplashActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingManager;
import com.buongiorno.wrapper.billing.SkuDetail;

import java.util.ArrayList;

public class AppSplashActivity extends SplashActivity {

    /** The product picked in the list, which buy and consume act on. */
    SkuDetail mProductDetails;
    /** What the sign-in button hands to BillingManager.doAuthActions. */
    Activity mAuthTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the listeners exist, so a sign-in click always finds a target.
        mAuthTarget = this;
        // addContentView adds the panel on top of the content already set by the superclass. It
        // does not replace that content.
        addContentView(getLayoutInflater().inflate(R.layout.splash_panel, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        OrientationClickListener orientationListener = new OrientationClickListener(this);
        int[] orientationButtons = {R.id.buttonSLock, R.id.buttonPSLock, R.id.buttonLLock, R.id.buttonPLock,
                R.id.buttonRLock, R.id.buttonRPLock, R.id.buttonOUnLock};
        for (int id : orientationButtons) {
            findViewById(id).setOnClickListener(orientationListener);
        }
        ListView listView = findViewById(R.id.listView);
        findViewById(R.id.buttonSignIn).setOnClickListener(new AuthClickListener(this));
        findViewById(R.id.buttonBuy).setOnClickListener(new BillingClickListener(this));
        findViewById(R.id.buttonConsume).setOnClickListener(new ConsumePurchaseClickListener(this, listView));
        findViewById(R.id.buttonManageSubs).setOnClickListener(new ManageSubsClickListener(this));
        findViewById(R.id.buttonRetrievePurchases).setOnClickListener(new RetrievePurchasesClickListener(this, listView));
        findViewById(R.id.buttonRetrieveSkuDetails).setOnClickListener(new RetrieveSkuDetailsClickListener(this, listView));
        listView.setOnItemClickListener(new SkuItemClickListener(this));
    }

    /**
     * Blocking fetch, meant for a background thread. Only the adapter update is moved to the UI
     * thread.
     */
    void retrieveSkuDetails(String packageName, ListView listView) {
        ArrayList<SkuDetail> details = BillingManager.getSkuDetails(packageName);
        runOnUiThread(new ListRefreshRunnable(this, listView, details));
    }

    void retrievePurchases(String packageName, ListView listView) {
        ArrayList<SkuDetail> purchases = BillingManager.getPurchases(packageName);
        runOnUiThread(new ListRefreshRunnable(this, listView, purchases));
    }

    /**
     * After a consume, the purchase list is fetched again, so the list shows the state after the
     * consume whether or not it succeeded. The result is only logged.
     */
    void consumePurchase(String packageName, String title, String productId, ListView listView) {
        boolean consumed = BillingManager.consume(packageName, productId);
        Log.i("AppSplashActivity", "Consume " + title + ": " + consumed);
        runOnUiThread(new ListRefreshRunnable(this, listView, BillingManager.getPurchases(packageName)));
    }

    void refreshList(ListView listView, ArrayList list) {
        // simple_list_item_1 shows each element's toString. The adapter wraps the given list
        // rather than a copy.
        listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, list));
    }

    void manageSubs() {
        // Opens the store's subscription page through a VIEW intent, using the wrapper's
        // StartActivity helper.
        StartActivity.startActivity(this, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")));
    }

    private static class OrientationClickListener implements View.OnClickListener {
        private Activity activity;

        public OrientationClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Any unmatched view id leaves the orientation at landscape.
            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // Each id registered in onCreate maps to one constant. For example, buttonOUnLock
            // selects full-sensor rotation and buttonPLock selects portrait.
            switch (view.getId()) {
                case R.id.buttonSLock:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case R.id.buttonPSLock:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case R.id.buttonLLock:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case R.id.buttonPLock:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case R.id.buttonRLock:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case R.id.buttonRPLock:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case R.id.buttonOUnLock:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                default:
                    break;
            }
            activity.setRequestedOrientation(orientation);
        }
    }

}
