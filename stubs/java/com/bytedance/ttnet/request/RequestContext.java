// Stand-in for the outside library class com.bytedance.ttnet.request.RequestContext: members are added as the app's callers need them.
package com.bytedance.ttnet.request;

public class RequestContext {
}
