// Stand-in for the outside library class com.sina.weibo.sdk.api.i: members are added as the app's callers need them.
package com.sina.weibo.sdk.api;

public class i {
}
