package io.realm;

/**
 * Stand-in for Realm's RealmChangeListener (Realm's native core does not load on the JVM).
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
