/*
 * Stand-in for the billing wrapper library's product details, which cannot be had here.
 */
package com.buongiorno.wrapper.billing;

public class SkuDetail {
    public final String productId;
    public final String type;
    public final String title;

    public SkuDetail(String productId, String type, String title) {
        this.productId = productId;
        this.type = type;
        this.title = title;
    }

    /** The text that a list shows for it. */
    @Override
    public String toString() {
        return title;
    }
}
