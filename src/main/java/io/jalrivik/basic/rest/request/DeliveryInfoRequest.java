/*
 * Carries the delivery details of an order request; Lombok generates accessors, equals, hashCode,
 * toString, a builder and both an empty and an all-fields constructor.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryInfoRequest {

    private String collectorName;
    private String requestedDeliveryTime;
    private String deliveryArea;
    private DeliveryLocation deliveryAddress;
    private DeliveryChargesQuotation acceptedDeliveryChargeQuotation;
}
