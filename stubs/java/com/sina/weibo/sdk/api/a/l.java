// Stand-in for the outside library class com.sina.weibo.sdk.api.a.l: members are added as the app's callers need them.
package com.sina.weibo.sdk.api.a;

public class l {
}
