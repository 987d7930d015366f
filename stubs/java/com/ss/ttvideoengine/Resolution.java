// Stand-in for the outside library class com.ss.ttvideoengine.Resolution: members are added as the app's callers need them.
package com.ss.ttvideoengine;

/**
 * Stream definition the engine is asked to play.
 */
public enum Resolution {
    Standard, High, SuperHigh
}
