/*
 * Wraps one DeliveryChargesQuotation under the quotation key.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import lombok.Data;

@Data
public class DeliveryQuotationResponse {
    private DeliveryChargesQuotation quotation;
}
