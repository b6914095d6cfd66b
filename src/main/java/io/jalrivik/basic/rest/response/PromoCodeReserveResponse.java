/*
 * Holds the reservation id; PromoCodeSaveItem keeps the same id field.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class PromoCodeReserveResponse {
    private String promoReservationId;
}
