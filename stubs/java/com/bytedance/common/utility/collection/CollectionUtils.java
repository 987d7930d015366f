// Stand-in for the outside library class com.bytedance.common.utility.collection.CollectionUtils: members are added as the app's callers need them.
package com.bytedance.common.utility.collection;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
