// Stand-in for the outside library class com.ss.ttvideoengine.log.VideoEventManager: members are added as the app's callers need them.
package com.ss.ttvideoengine.log;

public class VideoEventManager {
}
