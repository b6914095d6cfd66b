/*
 * Feature flags, matched by constant name against a business's flag list.
 */
package io.jalrivik.basic.k;

public enum BusinessFlag {
    GUEST_MODE_DISABLED
}
