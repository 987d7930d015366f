// Stand-in for the outside library class com.ss.ttvideoengine.a_2: members are added as the app's callers need them.
package com.ss.ttvideoengine;

import java.util.Map;

/**
 * Gives the engine the play-info API URL of its video, with the engine's extra parameters.
 */
public interface a_2 {
    String a(Map map);
}
