// Stand-in for the outside library class com.bytedance.common.utility.thread.BackgroundTask: members are added as the app's callers need them.
package com.bytedance.common.utility.thread;

public class BackgroundTask {
}
