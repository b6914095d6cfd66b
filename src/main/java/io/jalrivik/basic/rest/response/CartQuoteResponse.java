/*
 * A priced cart: its order lines and the total as a double.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import lombok.Data;

import java.util.List;

@Data
public class CartQuoteResponse {
    private List<PurchaseOrderItem> purchaseEntries;
    private double total;
}
