/*
 * An add-on of an order line: its name and its price.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;

@Data
public class PurchaseOrderItemAddon {
    private String name;
    private double price;
}
