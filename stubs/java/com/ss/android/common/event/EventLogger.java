// Stand-in for the outside library class com.ss.android.common.event.EventLogger: members are added as the app's callers need them.
package com.ss.android.common.event;

public class EventLogger {
}
