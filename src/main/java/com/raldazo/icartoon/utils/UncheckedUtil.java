package com.raldazo.icartoon.utils;

/**
 * The one place where an unchecked cast is made, for values read back from caches and intents.
 */
public class UncheckedUtil {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
