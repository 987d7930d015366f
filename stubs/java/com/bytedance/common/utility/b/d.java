// Stand-in for the outside library class com.bytedance.common.utility.b.d: members are added as the app's callers need them.
package com.bytedance.common.utility.b;

public class d {
}
