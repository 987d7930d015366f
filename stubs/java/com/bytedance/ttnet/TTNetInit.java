// Stand-in for the outside library class com.bytedance.ttnet.TTNetInit: members are added as the app's callers need them.
package com.bytedance.ttnet;

public class TTNetInit {
}
