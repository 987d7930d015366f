// Stand-in for the outside library class com.ss.ttvideoengine.e.c: members are added as the app's callers need them.
package com.ss.ttvideoengine.e;

/**
 * Engine log switches; the stand-in keeps no engine log.
 */
public class c {
    public static void a(int logType, int enable) {
    }
}
