// Stand-in for the outside library class com.bytedance.common.utility.StringUtils: members are added as the app's callers need them.
package com.bytedance.common.utility;

/**
 * String helpers.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
