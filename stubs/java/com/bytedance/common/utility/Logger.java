// Stand-in for the outside library class com.bytedance.common.utility.Logger: members are added as the app's callers need them.
package com.bytedance.common.utility;

public class Logger {
}
