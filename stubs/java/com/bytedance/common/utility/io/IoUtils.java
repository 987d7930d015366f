// Stand-in for the outside library class com.bytedance.common.utility.io.IoUtils: members are added as the app's callers need them.
package com.bytedance.common.utility.io;

public class IoUtils {
}
