/*
 * Parses a backend answer that carries one rewards code string.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class AddRewardsLaterResponse {
    private String rewardsCode;
}
