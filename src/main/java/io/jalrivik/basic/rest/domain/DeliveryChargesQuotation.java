/*
 * A delivery quotation's id paired with its charge as a double.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;

@Data
public class DeliveryChargesQuotation {
    private String quotationId;
    private double charge;
}
