// Stand-in for the outside library class com.bytedance.common.utility.io.IoUtils: stream helpers.
package com.bytedance.common.utility.io;

import java.io.Closeable;

public class IoUtils {
    /** Closes c (when not null), ignoring any error. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
