// Stand-in for the outside library class com.sina.weibo.sdk.auth.WeiboAuthListener: members are added as the app's callers need them.
package com.sina.weibo.sdk.auth;

public class WeiboAuthListener {
}
