// Stand-in for the outside library class com.bytedance.common.utility.DimenUtils: members are added as the app's callers need them.
package com.bytedance.common.utility;

public class DimenUtils {
}
