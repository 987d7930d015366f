// Stand-in for the outside library class com.bytedance.framwork.core.monitor.e: members are added as the app's callers need them.
package com.bytedance.framwork.core.monitor;

public class e {
}
