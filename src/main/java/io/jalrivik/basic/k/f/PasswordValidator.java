/*
 * Checks passwords by length only; a null password throws NullPointerException.
 */
package io.jalrivik.basic.k.f;

public class PasswordValidator {

    // At least 8 characters.
    public static boolean isValid(String password) {
        return password.length() >= 8;
    }
}
