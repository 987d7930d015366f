// Stand-in for the outside library class com.bytedance.common.utility.f: members are added as the app's callers need them.
package com.bytedance.common.utility;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class f {
    /** True for a null or empty collection. */
    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
