// Stand-in for the outside library class com.sina.weibo.sdk.exception.WeiboException: members are added as the app's callers need them.
package com.sina.weibo.sdk.exception;

public class WeiboException {
}
