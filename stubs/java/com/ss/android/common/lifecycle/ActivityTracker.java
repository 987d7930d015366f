// Stand-in for the outside library class com.ss.android.common.lifecycle.ActivityTracker: members are added as the app's callers need them.
package com.ss.android.common.lifecycle;

public class ActivityTracker {
}
