// Stand-in for the outside library class com.ss.ttvideoengine.d_2: members are added as the app's callers need them.
package com.ss.ttvideoengine;

/**
 * Engine listener. Playback state: 0 stopped, 1 playing, 2 paused, 3 error. Load state: 1
 * playable, 2 stalled, 3 error.
 */
public interface d_2 {
    /** Playback state changed. */
    void a(e_2 engine, int playbackState);

    /** Load state changed. */
    void b(e_2 engine, int loadState);

    /** Video size changed. */
    void a(e_2 engine, int width, int height);

    /** Buffering percent. */
    void c(e_2 engine, int percent);

    /** Prepared. */
    void a(e_2 engine);

    /** Preparing. */
    void b(e_2 engine);

    /** First frame rendered. */
    void c(e_2 engine);

    /** Completed. */
    void d(e_2 engine);

    /** Error. */
    void a(com.ss.ttvideoengine.e.a error);

    /** Server status of the video (e.g. 40 deleted). */
    void a(int videoStatus);
}
