/*
 * Copies one priced order line into the shape sent with a promo code reservation.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A quoted line as sent with a promo code reservation.
 */
@Data
public class PromoCodeReserveLineItem {
    private String productId;
    private int count;
    private double amount;

    public static PromoCodeReserveLineItem from(PurchaseOrderItem item) {
        PromoCodeReserveLineItem lineItem = new PromoCodeReserveLineItem();
        lineItem.setProductId(item.getProductId());
        lineItem.setCount(item.getCount());
        // amount takes getItemPrice as it is; it is never multiplied by count, so an item priced
        // 5.0 with count 3 gives amount 5.0.
        lineItem.setAmount(item.getItemPrice());
        return lineItem;
    }
}
