/*
 * List-row handler that marks the tapped row as selected and stores its item as the product that
 * buy and consume act on.
 */
package com.velnolor.dc3;

import android.view.View;
import android.widget.AdapterView;

import com.buongiorno.wrapper.billing.SkuDetail;

class SkuItemClickListener implements AdapterView.OnItemClickListener {
    final AppSplashActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        itemView.setSelected(true);
        // The cast holds because every list shown comes from BillingManager as an ArrayList of
        // SkuDetail.
        activity.mProductDetails = (SkuDetail)parent.getItemAtPosition(position);
    }

    SkuItemClickListener(AppSplashActivity activity) {
        this.activity = activity;
    }
}
