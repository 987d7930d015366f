// Stand-in for the outside library class com.bytedance.ttnet.request.HttpRequestInfo: members are added as the app's callers need them.
package com.bytedance.ttnet.request;

public class HttpRequestInfo {
}
