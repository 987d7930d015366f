// Stand-in for the outside library class com.ss.ttvideoengine.g: members are added as the app's callers need them.
package com.ss.ttvideoengine;

public class g {
}
