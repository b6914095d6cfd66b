package io.jalrivik.basic.k.f;

public class EmailValidator {

    // name@domain.tld: one "@", a dot in the domain, no spaces.
    public static boolean isValid(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
