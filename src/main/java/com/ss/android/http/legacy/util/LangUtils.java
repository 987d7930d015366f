/*
 * Builds hash codes stepwise: each step multiplies the running seed by 37 and adds the next hash,
 * with null counting as 0.
 */
package com.ss.android.http.legacy.util;

/**
 * Hash helpers for value classes.
 */
public final class LangUtils {
    private LangUtils() {
    }

    public static int hashCode(int seed, int hashcode) {
        // For example, seed 17 with hashcode 5 gives 17 * 37 + 5 = 634.
        return seed * 37 + hashcode;
    }

    public static int hashCode(int seed, Object obj) {
        return hashCode(seed, obj != null ? obj.hashCode() : 0);
    }
}
