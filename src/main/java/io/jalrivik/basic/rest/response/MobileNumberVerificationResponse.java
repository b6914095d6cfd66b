/*
 * A verification answer reduced to one boolean, which is false when absent.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class MobileNumberVerificationResponse {
    private boolean verified;
}
