// Stand-in for the outside library class com.bytedance.common.utility.a_2: members are added as the app's callers need them.
package com.bytedance.common.utility;

public class a_2 {
    /**
     * Runs on a freshly captured photo before it is scanned into the media store. What the library
     * does to the file is not known; the file is left as it is, so the photo is never lost.
     */
    public static void a(String path) {
    }
}
