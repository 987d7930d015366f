// Stand-in for the outside library class com.ss.android.usergrowth.SemUtils: members are added as the app's callers need them.
package com.ss.android.usergrowth;

public class SemUtils {
}
