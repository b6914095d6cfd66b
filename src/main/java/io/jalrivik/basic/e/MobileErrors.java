/*
 * Builds the error for an empty mobile number, its message read from the app's string resources.
 */
package io.jalrivik.basic.e;

import android.content.Context;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;

public class MobileErrors {

    public static RuntimeException emptyMobileNumber(Context context) {
        return new RuntimeException(context.getString(R.string.error_empty_mobile_number));
    }
}
