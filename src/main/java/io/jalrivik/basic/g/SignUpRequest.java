package io.jalrivik.basic.g;

import lombok.Builder;

/**
 * Holds a first name, last name and mobile number, built through the Lombok-generated builder.
 */
@Builder
public class SignUpRequest {
    private String firstName;
    private String lastName;
    private String mobileNumber;
}
