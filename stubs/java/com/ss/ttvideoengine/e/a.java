// Stand-in for the outside library class com.ss.ttvideoengine.e.a: members are added as the app's callers need them.
package com.ss.ttvideoengine.e;

/**
 * Engine error: a what, b extra.
 */
public class a {
    public int a;
    public int b;

    public a(int what, int extra) {
        a = what;
        b = extra;
    }
}
