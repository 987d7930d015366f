// Stand-in for the outside library class com.ss.ttvideoengine.i: members are added as the app's callers need them.
package com.ss.ttvideoengine;

/**
 * Engine event listener: errors with the engine's info text.
 */
public interface i {
    void a(com.ss.ttvideoengine.e.a error, String info);
}
