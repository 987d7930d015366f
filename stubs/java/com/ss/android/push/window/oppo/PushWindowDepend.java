// Stand-in for the outside library class com.ss.android.push.window.oppo.PushWindowDepend: members are added as the app's callers need them.
package com.ss.android.push.window.oppo;

public class PushWindowDepend {
}
