// Stand-in for the outside library class com.sina.weibo.sdk.auth.sso.SsoHandler: members are added as the app's callers need them.
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}
