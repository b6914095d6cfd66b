/*
 * Groups the business summary, its store summaries and a preferred business, all typed
 * BusinessInfoResponse.
 */
package io.jalrivik.basic.rest.response;

import java.util.List;

import lombok.Data;

@Data
public class BusinessStoresResponse {
    private BusinessInfoResponse businessSummary;
    private List<BusinessInfoResponse> storedSummaries;
    private BusinessInfoResponse preferredBusiness;
}
