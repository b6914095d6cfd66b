package io.realm;

/**
 * Stand-in for Realm's RealmObject (Realm's native core does not load on the JVM).
 */
public abstract class RealmObject {

    transient boolean deleted;

    /** False once the object is deleted from the store. */
    public final boolean isValid() {
        return !deleted;
    }
}
