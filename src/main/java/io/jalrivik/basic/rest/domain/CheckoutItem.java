/*
 * A product id and an int count, with both an empty and a full constructor beside Lombok's
 * accessors.
 */
package io.jalrivik.basic.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One line of a checkout: a product and how many.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CheckoutItem {
    private String productId;
    private int count;
}
