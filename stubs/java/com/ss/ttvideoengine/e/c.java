// Stand-in for the outside library class com.ss.ttvideoengine.e.c: members are added as the app's callers need them.
package com.ss.ttvideoengine.e;

public class c {
}
