/*
 * A checkout answer reduced to the order's tracking number.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class CheckoutResponse {
    private String trackingNumber;
}
