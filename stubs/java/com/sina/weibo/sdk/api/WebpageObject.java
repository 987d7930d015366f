// Stand-in for the outside library class com.sina.weibo.sdk.api.WebpageObject: members are added as the app's callers need them.
package com.sina.weibo.sdk.api;

public class WebpageObject {
}
