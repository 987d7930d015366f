// Stand-in for the outside library class com.ss.android.push.window.oppo.OppoPushWindowManager: members are added as the app's callers need them.
package com.ss.android.push.window.oppo;

public class OppoPushWindowManager {
}
