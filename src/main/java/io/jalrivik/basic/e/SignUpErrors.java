/*
 * Builds the sign-up validation errors as RuntimeExceptions, each carrying a string resource as
 * its message.
 */
package io.jalrivik.basic.e;

import android.content.Context;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;

public class SignUpErrors {

    public static RuntimeException emptyFirstName(Context context) {
        return new RuntimeException(context.getString(R.string.error_empty_first_name));
    }

    public static RuntimeException emptyEmail(Context context) {
        return new RuntimeException(context.getString(R.string.error_empty_email));
    }

    public static RuntimeException invalidEmail(Context context) {
        return new RuntimeException(context.getString(R.string.error_invalid_email));
    }

    /**
     * Uses the same message resource as MobileErrors.emptyMobileNumber.
     */
    public static RuntimeException emptyMobileNumber(Context context) {
        return new RuntimeException(context.getString(R.string.error_empty_mobile_number));
    }

    /**
     * Uses the same message resource as SignInErrors.emptyPassword.
     */
    public static RuntimeException emptyPassword(Context context) {
        return new RuntimeException(context.getString(R.string.error_empty_password));
    }

    /**
     * Separate from emptyPassword, so a blank password and a rejected one show different text.
     */
    public static RuntimeException invalidPassword(Context context) {
        return new RuntimeException(context.getString(R.string.error_invalid_password));
    }
}
