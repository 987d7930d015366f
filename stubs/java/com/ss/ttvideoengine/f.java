// Stand-in for the outside library class com.ss.ttvideoengine.f: members are added as the app's callers need them.
package com.ss.ttvideoengine;

/**
 * Video model handed to the engine: a play URL, b video id, c definition, d expiry.
 */
public class f {
    public String a;
    public String b;
    public Resolution c;
    public int d;
}
