// Stand-in for the outside library class com.ss.ttvideoengine.g: members are added as the app's callers need them.
package com.ss.ttvideoengine;

/**
 * Seek completion listener.
 */
public interface g {
    void a(boolean success);
}
