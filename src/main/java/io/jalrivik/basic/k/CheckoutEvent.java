package io.jalrivik.basic.k;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One checkout line with the URL the payment returns to on success.
 */
@Data
@AllArgsConstructor
public class CheckoutEvent {
    private String productId;
    private int count;
    private String successUrl;
}
