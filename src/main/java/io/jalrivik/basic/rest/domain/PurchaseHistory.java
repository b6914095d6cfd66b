/*
 * Keeps status, pickup subtype and total as strings exactly as received, with no numeric parsing.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * One purchase of the consumer, as the purchases lookup answers it.
 */
@Data
public class PurchaseHistory {
    private String trackingNumber;
    private String purchaseStatus;
    private String pickupMethodSubtype;
    private String total;
}
