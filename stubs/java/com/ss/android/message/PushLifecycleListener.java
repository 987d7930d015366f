// Stand-in for the outside library class com.ss.android.message.PushLifecycleListener: members are added as the app's callers need them.
package com.ss.android.message;

public class PushLifecycleListener {
}
