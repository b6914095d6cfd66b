/*
 * A payment result: a paid flag beside a free-form status string.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class PaymentCompleteResponse {
    private boolean paid;
    private String status;
}
