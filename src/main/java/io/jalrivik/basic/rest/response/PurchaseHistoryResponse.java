/*
 * Wraps the consumer's purchases list; a missing key leaves it null.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseHistory;
import lombok.Data;

import java.util.List;

@Data
public class PurchaseHistoryResponse {
    private List<PurchaseHistory> purchases;
}
