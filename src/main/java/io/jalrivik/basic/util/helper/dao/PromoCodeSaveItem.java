/*
 * Holds a promo reservation id in a Lombok bean built through its one-field constructor.
 */
package io.jalrivik.basic.util.helper.dao;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The promo code reservation kept until it is released.
 */
@Data
@AllArgsConstructor
public class PromoCodeSaveItem {
    private String promoReservationId;
}
