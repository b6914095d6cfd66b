/*
 * The sign-up answer, holding only the new consumer's id.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class SignUpResponse {
    private String consumerId;
}
