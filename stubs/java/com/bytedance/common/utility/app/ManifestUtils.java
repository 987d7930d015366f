// Stand-in for the outside library class com.bytedance.common.utility.app.ManifestUtils: members are added as the app's callers need them.
package com.bytedance.common.utility.app;

public class ManifestUtils {
}
