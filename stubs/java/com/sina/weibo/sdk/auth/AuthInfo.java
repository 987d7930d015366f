// Stand-in for the outside library class com.sina.weibo.sdk.auth.AuthInfo: members are added as the app's callers need them.
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
