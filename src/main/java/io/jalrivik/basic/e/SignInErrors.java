/*
 * Builds the sign-in errors for an empty password and for a password mismatch. Each is a
 * RuntimeException carrying the matching string resource as its message.
 */
package io.jalrivik.basic.e;

import android.content.Context;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;

public class SignInErrors {

    public static RuntimeException emptyPassword(Context context) {
        return new RuntimeException(context.getString(R.string.error_empty_password));
    }

    public static RuntimeException passwordMismatch(Context context) {
        return new RuntimeException(context.getString(R.string.error_password_mismatch));
    }
}
