/*
 * Builds the unsupported-version error. MainActivity recognises it by comparing message text, so
 * its message is what identifies it.
 */
package io.jalrivik.basic.e;

import android.content.Context;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;

public class VersionErrors {

    public static RuntimeException unsupportedVersion(Context context) {
        return new RuntimeException(context.getString(R.string.error_unsupported_version));
    }
}
