// Stand-in for the outside library class com.bytedance.common.utility.a_2: members are added as the app's callers need them.
package com.bytedance.common.utility;

public class a_2 {
}
