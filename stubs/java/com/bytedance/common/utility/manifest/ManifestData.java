// Stand-in for the outside library class com.bytedance.common.utility.manifest.ManifestData: members are added as the app's callers need them.
package com.bytedance.common.utility.manifest;

public class ManifestData {
}
