// Stand-in for the outside library class com.bytedance.ttnet.request.RequestContext: which host of a retry list served a request.
package com.bytedance.ttnet.request;

public class RequestContext {
    public int index;
    public int httpIndex;
}
