/*
 * Parses a payment-initialize answer down to its payment id.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class PayCorpPaymentInitializeResponse {
    private String paymentId;
}
