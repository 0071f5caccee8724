/* Stand-in for the Zeus platform's paid order. */
package com.zeus.pay.api.entity;

public class PayOrderInfo {

    private final String productId;

    public PayOrderInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
