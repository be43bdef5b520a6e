/*
 * Stand-in for the billing wrapper library's manager, which cannot be had here. Billing and
 * sign-in are not rebuilt: it answers unpaid, with no product details and no purchases unless a
 * test's own call adds them.
 */
package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BillingManager {
    private static final String TAG = "BillingManager";
    private static final Map<String, ArrayList<SkuDetail>> skuDetails = new HashMap<>();
    private static final Map<String, ArrayList<SkuDetail>> purchases = new HashMap<>();

    static int compositionType;
    static String packageName;
    static String productId;
    static String type;
    static String payload;

    /** Keeps the purchase that BillingActivity_ makes. */
    public static void setInfo(int compositionType, String packageName, String productId, String type, String payload) {
        BillingManager.compositionType = compositionType;
        BillingManager.packageName = packageName;
        BillingManager.productId = productId;
        BillingManager.type = type;
        BillingManager.payload = payload;
    }

    /** Sign-in is not rebuilt: the attempt is only logged. */
    public static void doAuthActions(Activity target) {
        Log.i(TAG, "Sign-in is not available for " + target);
    }

    public static synchronized ArrayList<SkuDetail> getSkuDetails(String packageName) {
        return new ArrayList<>(list(skuDetails, packageName));
    }

    public static synchronized ArrayList<SkuDetail> getPurchases(String packageName) {
        return new ArrayList<>(list(purchases, packageName));
    }

    /** Consumes the package's purchase of the product; false when there is none. */
    public static synchronized boolean consume(String packageName, String productId) {
        return list(purchases, packageName).removeIf(purchase -> purchase.productId.equals(productId));
    }

    /** For a test's own call: the store offers the product. */
    public static synchronized void addSkuDetail(String packageName, SkuDetail detail) {
        list(skuDetails, packageName).add(detail);
    }

    /** For a test's own call: the product was bought. */
    public static synchronized void recordPurchase(String packageName, SkuDetail detail) {
        list(purchases, packageName).add(detail);
    }

    private static ArrayList<SkuDetail> list(Map<String, ArrayList<SkuDetail>> lists, String packageName) {
        return lists.computeIfAbsent(packageName, key -> new ArrayList<>());
    }
}
