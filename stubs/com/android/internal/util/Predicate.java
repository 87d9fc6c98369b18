// Stand-in for the Android host interface com.android.internal.util.Predicate, which Fresco 0.14 needs and android-all 15 no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
