// Stand-in for the outside library class com.ss.android.common.util.UtilHelper: members are added as the app's callers need them.
package com.ss.android.common.util;

public class UtilHelper {
    /** Frees what the helper holds; the stand-in holds nothing. */
    public void release() {
    }
}
