package com.android.internal.util;

/**
 * Stand-in for the platform's hidden Predicate interface, which Android 15 (the Robolectric host's
 * SDK) no longer ships. ACRA 4.9.2 names it in its log and stream readers, which its init touches.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
