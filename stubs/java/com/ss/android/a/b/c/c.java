// Stand-in for the outside library class com.ss.android.a.b.c.c: members are added as the app's callers need them.
package com.ss.android.a.b.c;

public class c {
}
