// Stand-in for the outside library class com.bytedance.common.utility.a.a: members are added as the app's callers need them.
package com.bytedance.common.utility.a;

public class a {
}
