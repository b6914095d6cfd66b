/*
 * Initializes Realm with the context on every call and returns the default instance, which the
 * caller must close.
 */
package io.jalrivik.basic.common.realm;

import android.content.Context;

import io.realm.Realm;

public class RealmProvider {

    public static Realm getRealm(Context context) {
        Realm.init(context);
        return Realm.getDefaultInstance();
    }
}
