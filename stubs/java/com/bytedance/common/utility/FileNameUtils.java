// Stand-in for the outside library class com.bytedance.common.utility.FileNameUtils: members are added as the app's callers need them.
package com.bytedance.common.utility;

/**
 * File name helpers.
 */
public class FileNameUtils {
    /**
     * Name under which a cache file is saved as a picture: its base name with a .jpg extension.
     */
    public static String getTargetName(String cacheName) {
        if (cacheName == null) {
            return null;
        }
        int dot = cacheName.lastIndexOf('.');
        return (dot > 0 ? cacheName.substring(0, dot) : cacheName) + ".jpg";
    }
}
