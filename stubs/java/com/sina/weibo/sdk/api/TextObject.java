// Stand-in for the outside library class com.sina.weibo.sdk.api.TextObject: members are added as the app's callers need them.
package com.sina.weibo.sdk.api;

public class TextObject {
}
