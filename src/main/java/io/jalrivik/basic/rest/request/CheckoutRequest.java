/*
 * The body of a checkout call: CheckoutItem lines plus delivery details, both set through the
 * all-fields constructor.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.CheckoutItem;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * The lines of an order; deliveryInfo only for delivery orders (null for pickup).
 */
@Data
@AllArgsConstructor
public class CheckoutRequest {
    private List<CheckoutItem> items;
    private DeliveryInfoRequest deliveryInfo;
}
