// Stand-in for the Weibo SDK class com.sina.weibo.sdk.exception.WeiboException: a failed Weibo call.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
