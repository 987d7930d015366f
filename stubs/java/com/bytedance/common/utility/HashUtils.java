// Stand-in for the outside library class com.bytedance.common.utility.HashUtils: members are added as the app's callers need them.
package com.bytedance.common.utility;

public class HashUtils {
    /** MD5 hex of the text, or null for null. */
    public static String hash(String text) {
        return text == null ? null : DigestUtils.hexDigest(text.getBytes());
    }
}
