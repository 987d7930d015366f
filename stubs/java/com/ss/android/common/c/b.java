// Stand-in for the outside library class com.ss.android.common.c.b: members are added as the app's callers need them.
package com.ss.android.common.c;

public class b {
}
