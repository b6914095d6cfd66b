/*
 * Carries the token that SignInRepository saves as the auth token.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class SignInResponse {
    private String token;
}
