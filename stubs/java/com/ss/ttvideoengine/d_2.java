// Stand-in for the outside library class com.ss.ttvideoengine.d_2: members are added as the app's callers need them.
package com.ss.ttvideoengine;

public class d_2 {
}
