// Stand-in for the outside library class com.bytedance.common.utility.collection.CollectionUtils: members are added as the app's callers need them.
package com.bytedance.common.utility.collection;

public class CollectionUtils {
}
