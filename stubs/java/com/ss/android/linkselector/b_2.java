// Stand-in for the outside library class com.ss.android.linkselector.b_2: members are added as the app's callers need them.
package com.ss.android.linkselector;

/**
 * Link selector event sink: the video engine hands it its error info. The stand-in keeps no host
 * ranking, so the info is dropped.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(String info, Object extra) {
    }
}
