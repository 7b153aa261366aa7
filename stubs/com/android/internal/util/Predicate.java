// Stand-in for a framework-internal interface that the host (Robolectric's android-all 15) lacks and that
// Fresco 1.5.0's image pipeline refers to.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
