// Stand-in for the outside library class com.bytedance.ttnet.request.HttpRequestInfo: timing data of one request.
package com.bytedance.ttnet.request;

/**
 * Mutable holder of one request's timing fields; this stub computes nothing.
 */
public class HttpRequestInfo {
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public long timingDns;
    public long timingConnect;
    public long timingSsl;
    public long timingSend;
    public long timingWaiting;
    public long timingReceive;
    public long timingTotal;
    public boolean timingIsSocketReused;
    public long timingTotalSendBytes;
    public long timingTotalReceivedBytes;
    public String remoteIp;
    public String traceCache;
    public boolean download;
    public Object requestContext;
}
