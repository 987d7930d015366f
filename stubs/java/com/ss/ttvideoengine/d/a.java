// Stand-in for the outside library class com.ss.ttvideoengine.d.a: members are added as the app's callers need them.
package com.ss.ttvideoengine.d;

/**
 * A preloaded video: a is the path of its cached file.
 */
public class a {
    public String a;
}
