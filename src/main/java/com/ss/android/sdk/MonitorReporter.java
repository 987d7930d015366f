/*
 * Sends monitoring events (API errors, SLA timings, durations, status rates and free-form logs) to
 * the imported monitor class, and writes a matching info log line for each. Every public report
 * method first formats its arguments with logMonitor or logSla, then passes the same arguments
 * unchanged to a method of e. Launch time is handled in three steps. setAppStartTime records the
 * start moment, getLaunchDuration measures against it once, and reportLaunchTime sends a bounded
 * value as a duration under "essay_launch_time".
 */
package com.ss.android.sdk;

import com.bytedance.common.utility.Logger;
import com.bytedance.framwork.core.monitor.e;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorReporter
{

    /**
     * All fields are static, so every caller shares them; instances hold no state.
     */
    private static long appStartTime;
    private static long resumeTime;
    private static long createTime;
    private static long launchDuration;
    private static long reserved;

    public MonitorReporter()
    {
    }

    /**
     * The moment the application started (set by the application at start), for getLaunchDuration.
     */
    public static void setAppStartTime(long time)
    {
        appStartTime = time;
    }

    /**
     * Only the first call can return a nonzero value. It stores the time elapsed since
     * appStartTime, and launchDuration then holds either that value or -1, so the zero check fails
     * on every later call. Results above 0x493e0 ms (300000, five minutes) or not above zero are
     * stored as -1 and returned as 0. For example, a start time 2500 ms ago yields 2500.
     */
    public static long getLaunchDuration()
    {
        if (launchDuration == 0L && createTime == 0L && resumeTime == 0L)
        {
            launchDuration = System.currentTimeMillis() - appStartTime;
            if (launchDuration > 0x493e0L || launchDuration <= 0L)
            {
                launchDuration = -1L;
                return 0L;
            } else
            {
                return launchDuration;
            }
        } else
        {
            return 0L;
        }
    }

    public static void reportApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject jsonobject)
    {
        logSla("monitorApiError", duration, sendTime, url, ip, traceCode, status, jsonobject);
        e.b(duration, sendTime, url, ip, traceCode, status, jsonobject);
    }

    public static void reportCommonLog(String type, JSONObject jsonobject)
    {
        logMonitor("monitorCommonLog", type, null, null, 0.0F, null, 0, null, jsonobject);
        e.a(type, jsonobject);
    }

    public static void reportDuration(String key, JSONObject jsonobject, JSONObject jsonobject1)
    {
        logMonitor("monitorDuration", null, key, null, 0.0F, null, 0, jsonobject, jsonobject1);
        e.a(key, jsonobject, jsonobject1);
    }

    /**
     * Values outside 1 to 300000 ms are dropped without any report; an accepted value is stored as
     * a float under key.
     */
    public static void reportLaunchTime(String key, long time)
    {
        if (time > 0L && time <= 0x493e0L)
        {
            JSONObject jsonobject = new JSONObject();
            float f = time;
            try
            {
                jsonobject.put(key, f);
            }
            catch (JSONException jsonexception) { }
            reportDuration("essay_launch_time", jsonobject, null);
        }
    }

    public static void reportSla(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject jsonobject)
    {
        logSla("monitorSLA", duration, sendTime, url, ip, traceCode, status, jsonobject);
        e.a(duration, sendTime, url, ip, traceCode, status, jsonobject);
    }

    public static void reportStatusRate(String key, int status, JSONObject jsonobject)
    {
        logMonitor("monitorStatusRate", null, key, null, 0.0F, null, status, null, jsonobject);
        e.a(key, status, jsonobject);
    }

    private static void logMonitor(String method, String type, String key, String value0, float value, String traceCode, 
            int status, JSONObject jsonobject, JSONObject jsonobject1)
    {
        // Null arguments are appended as the text "null", so every field label appears in each log
        // line.
        StringBuilder stringbuilder = (new StringBuilder()).append("method=").append(method).append(",type=").append(type).append(",key=").append(key).append(",value0=").append(value0).append(",value=").append(value).append(",traceCode=").append(traceCode).append(",status=").append(status).append(",duration=").append(jsonobject).append(",logJson=").append(jsonobject1);
        Logger.i("GirlsMonitor", stringbuilder.toString());
    }

    private static void logSla(String method, long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject jsonobject)
    {
        StringBuilder stringbuilder = (new StringBuilder()).append("method=").append(method).append(",sendDuratio=").append(duration).append(",sendTime=").append(sendTime).append(",sendUrl=").append(url).append(",sendIp=").append(ip).append(",traceCode=").append(traceCode).append(",status=").append(status).append(",extJson=").append(jsonobject);
        Logger.i("GirlsMonitor", stringbuilder.toString());
    }

}
