/*
 * Holds a username and password, built through the Lombok-generated builder.
 */
package io.jalrivik.basic.g;

import lombok.Builder;

@Builder
public class SignInRequest {
    private String username;
    private String password;
}
