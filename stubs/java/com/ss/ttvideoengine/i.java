// Stand-in for the outside library class com.ss.ttvideoengine.i: members are added as the app's callers need them.
package com.ss.ttvideoengine;

public class i {
}
