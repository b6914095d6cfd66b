/*
 * Parses a payment-start answer down to one payment id string.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class AprivaInitResponse {
    private String paymentId;
}
