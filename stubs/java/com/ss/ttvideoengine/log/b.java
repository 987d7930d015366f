// Stand-in for the outside library class com.ss.ttvideoengine.log.b: members are added as the app's callers need them.
package com.ss.ttvideoengine.log;

/**
 * Told when the engine has new log events to pop.
 */
public interface b {
    void a();
}
