/*
 * Installs the app's HTTP stack and reports request outcomes. init registers a HttpAdapterClient
 * as the primary client, hooks the shared CommonParamsProvider into NetworkUtils, wires WebView
 * cookies into java.net cookie handling, and starts TTNet with a domain-filtering hook and a
 * monitoring hook. Each IHttpClient call on the adapter lazily creates one DefaultHttpClient and
 * forwards to it unchanged. MonitorCallback turns each finished request into a JSON extra holding
 * host, retry indexes and timing data, then sends it to MonitorReporter; failures also go to
 * AppConfig, and successes are recorded in RequestUrlRegistry. Most methods first let the
 * PatchProxy hook take over the call.
 */
package com.ss.android.girls.base.http;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.framwork.core.monitor.MonitorConfig;
import com.bytedance.frameworks.baselib.network.http.hook.ApiProcessHook;
import com.bytedance.frameworks.baselib.network.http.hook.MonitorProcessHook;
import com.bytedance.ies.net.http.HttpClientHolder;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.request.HttpRequestInfo;
import com.bytedance.ttnet.request.RequestContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.ApiErrorParser;
import com.ss.android.common.http.IHttpClient;
import com.ss.android.common.http.MultipartElement;
import com.ss.android.common.http.WebViewCookieHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.TaskController;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.girls.base.BaseApplication;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.model.MultipartData;
import com.ss.android.http.legacy.model.NameValuePair;
import com.ss.android.linkselector.LinkSelector;
import com.ss.android.sdk.MonitorReporter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.CookieHandler;
import java.util.List;

import org.apache.http.client.RedirectHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAdapterClient implements IHttpClient {
    /**
     * One provider is shared by the whole process, and init installs it as the NetworkUtils
     * request hook. NetworkUtils then uses it for common params and URL filtering.
     */
    private static final NetworkUtils.RequestHook networkListener = new CommonParamsProvider();
    /**
     * The application context is kept rather than the caller's Context, so holding it does not
     * keep an Activity alive.
     */
    private Context appContext;

    /**
     * Created on first use by ensureDelegate and never replaced afterwards. Every request method
     * forwards through it.
     */
    private IHttpClient delegate;
    public static ChangeQuickRedirect quickRedirect;

    public HttpAdapterClient(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized on the adapter, so two threads making their first request at the same time
     * create only one delegate. Without it, both could see null and each would build a client.
     */
    private synchronized void ensureDelegate() {
        // When the PatchProxy hook supports the call, the dispatched code runs instead and the
        // rest of the method is skipped; the request methods below follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 300, new Class[0], Void.TYPE);
        } else if (delegate == null) {
            delegate = new DefaultHttpClient();
        }
    }

    /**
     * Forwards every argument unchanged. The return value and any exception come straight from the
     * delegate.
     */
    @Override
    public boolean downloadFile(int method, String sp, String url, String str_post, String str_cookie,
                     ProgressListener<String> result, String str_fdir, TaskController callback, List<NameValuePair> headers, String[] fileKeys, int[] dropFlags) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(method), sp, url, str_post, str_cookie, result, str_fdir, callback, headers, fileKeys, dropFlags}, this, quickRedirect, false, 304, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, ProgressListener.class, String.class, TaskController.class, List.class, String[].class, int[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(method), sp, url, str_post, str_cookie, result, str_fdir, callback, headers, fileKeys, dropFlags}, this, quickRedirect, false, 304, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, ProgressListener.class, String.class, TaskController.class, List.class, String[].class, int[].class}, Boolean.TYPE);
        }
        // This must run before delegate is read, because the field starts as null.
        ensureDelegate();
        return delegate.downloadFile(method, sp, url, str_post, str_cookie, result, str_fdir, callback, headers, fileKeys, dropFlags);
    }

    /**
     * Forwarded unchanged, including the caller's StringBuffer objects and the override redirect
     * handler.
     */
    @Override
    public boolean downloadFileWithRedirect(int method, String str, StringBuffer to_url_sb, StringBuffer str_post_sb, StringBuffer cookie, ProgressListener<String> handler,
                     String str_fdir, TaskController callback, List<NameValuePair> headers, String[] fileKeys, int[] dropFlags, RedirectHandler override_rh) throws Exception {

        if (PatchProxy.isSupport(new Object[]{new Integer(method), str, to_url_sb, str_post_sb, cookie, handler, str_fdir, callback, headers, fileKeys, dropFlags, override_rh}, this, quickRedirect, false, 305, new Class[]{Integer.TYPE, String.class, StringBuffer.class, StringBuffer.class, StringBuffer.class, ProgressListener.class, String.class, TaskController.class, List.class, String[].class, int[].class, RedirectHandler.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(method), str, to_url_sb, str_post_sb, cookie, handler, str_fdir, callback, headers, fileKeys, dropFlags, override_rh}, this, quickRedirect, false, 305, new Class[]{Integer.TYPE, String.class, StringBuffer.class, StringBuffer.class, StringBuffer.class, ProgressListener.class, String.class, TaskController.class, List.class, String[].class, int[].class, RedirectHandler.class}, Boolean.TYPE);
        }
        ensureDelegate();
        return delegate.downloadFileWithRedirect(method, str, to_url_sb, str_post_sb, cookie, handler, str_fdir, callback, headers, fileKeys, dropFlags, override_rh);
    }

    /**
     * need_ss_cookie, need_common_params and trace_model are only passed on; the adapter adds
     * nothing to the request itself.
     */
    @Override
    public String executeRequest(int method, int connect_timeout, String sp, List<Header> multi_cookie_list, boolean need_ss_cookie,
                    boolean need_common_params, MultipartData multipart_data, boolean trace_model) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(method), new Integer(connect_timeout), sp, multi_cookie_list, new Byte(need_ss_cookie ? (byte) 1 : (byte) 0), new Byte(need_common_params ? (byte) 1 : (byte) 0), multipart_data, new Byte(trace_model ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 307, new Class[]{Integer.TYPE, Integer.TYPE, String.class, List.class, Boolean.TYPE, Boolean.TYPE, MultipartData.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(method), new Integer(connect_timeout), sp, multi_cookie_list, new Byte(need_ss_cookie ? (byte) 1 : (byte) 0), new Byte(need_common_params ? (byte) 1 : (byte) 0), multipart_data, new Byte(trace_model ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 307, new Class[]{Integer.TYPE, Integer.TYPE, String.class, List.class, Boolean.TYPE, Boolean.TYPE, MultipartData.class, Boolean.TYPE}, String.class);
        }
        ensureDelegate();
        return delegate.executeRequest(method, connect_timeout, sp, multi_cookie_list, need_ss_cookie, need_common_params, multipart_data, trace_model);
    }

    /**
     * The multipart element array and cookie pairs are handed over as given, so ordering and
     * content are whatever the caller built.
     */
    @Override
    public String postMultipart(int method, int connect_timeout, String sp, List<NameValuePair> cookie_header, boolean need_common_params, MultipartElement[] multipart_elements) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(method), new Integer(connect_timeout), sp, cookie_header, new Byte(need_common_params ? (byte) 1 : (byte) 0), multipart_elements}, this, quickRedirect, false, 308, new Class[]{Integer.TYPE, Integer.TYPE, String.class, List.class, Boolean.TYPE, MultipartElement[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(method), new Integer(connect_timeout), sp, cookie_header, new Byte(need_common_params ? (byte) 1 : (byte) 0), multipart_elements}, this, quickRedirect, false, 308, new Class[]{Integer.TYPE, Integer.TYPE, String.class, List.class, Boolean.TYPE, MultipartElement[].class}, String.class);
        }
        ensureDelegate();
        return delegate.postMultipart(method, connect_timeout, sp, cookie_header, need_common_params, multipart_elements);
    }

    /**
     * The raw body bytes are passed through together with their content type and upload token,
     * without copying or inspection here.
     */
    @Override
    public String postData(int method, int connect_timeout, String sp, byte[] entity, String content_type, String upload_token) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(method), new Integer(connect_timeout), sp, entity, content_type, upload_token}, this, quickRedirect, false, 310, new Class[]{Integer.TYPE, Integer.TYPE, String.class, byte[].class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(method), new Integer(connect_timeout), sp, entity, content_type, upload_token}, this, quickRedirect, false, 310, new Class[]{Integer.TYPE, Integer.TYPE, String.class, byte[].class, String.class, String.class}, String.class);
        }
        ensureDelegate();
        return delegate.postData(method, connect_timeout, sp, entity, content_type, upload_token);
    }

    /**
     * Has no guard against repeat calls, so calling it again registers a new adapter and reruns
     * every step below.
     */
    public static void init(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 301, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 301, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Logger.v("HttpAdapterClient", "init");
        // The adapter keeps only the application context, so any Context passed here works.
        HttpClientHolder.setPrimaryClient(new HttpAdapterClient(context));
        NetworkUtils.init(context);
        // Installed after NetworkUtils.init, always as the same shared provider instance.
        NetworkUtils.setRequestHook(networkListener);
        // Each cookie step has its own try, so a WebView failure is only printed and the TTNet
        // setup below still runs.
        try {
            CookieSyncManager.createInstance(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Makes the WebView cookie store the process-wide java.net CookieHandler, so
            // connections using that default share cookies with WebViews.
            CookieHandler.setDefault(new WebViewCookieHandler(cookieManager));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        TTNetInit.setCookieManager(new TTNetCookieManager());

        // DomainCallback filters domain-list URLs and MonitorCallback reports each finished
        // request. Both are fresh instances handed to TTNet here.
        TTNetInit.init(context, new DomainCallback(), new MonitorCallback(), null, false);
        LinkSelector.init(context);
    }

    /**
     * Copies TTNet's timing fields into metrics under fixed keys. Does nothing when either
     * argument is null.
     */
    private static void putTimingInfo(HttpRequestInfo timingInfo, JSONObject metrics)
    {
        if (PatchProxy.isSupport(new Object[]{timingInfo, metrics}, null, quickRedirect, true, 302, new Class[]{HttpRequestInfo.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timingInfo, metrics}, null, quickRedirect, true, 302, new Class[]{HttpRequestInfo.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if (null != timingInfo && null != metrics) {
            // One try covers every put, so a JSONException stops at the failing key. Keys already
            // written stay, the rest are skipped, and the exception is only printed.
            try {
                metrics.put("requestStart",          timingInfo.requestStart);
                metrics.put("responseBack",          timingInfo.responseBack);
                metrics.put("completeReadResponse",  timingInfo.completeReadResponse);
                metrics.put("requestEnd",            timingInfo.requestEnd);
                metrics.put("recycleCount",          timingInfo.recycleCount);
                metrics.put("timing_dns",            timingInfo.timingDns);
                metrics.put("timing_connect",        timingInfo.timingConnect);
                metrics.put("timing_ssl",            timingInfo.timingSsl);
                metrics.put("timing_send",           timingInfo.timingSend);
                metrics.put("timing_waiting",        timingInfo.timingWaiting);
                metrics.put("timing_receive",        timingInfo.timingReceive);
                metrics.put("timing_total",          timingInfo.timingTotal);
                metrics.put("timing_isSocketReused", timingInfo.timingIsSocketReused);
                metrics.put("timing_totalSendBytes", timingInfo.timingTotalSendBytes);
                metrics.put("timing_totalReceivedBytes", timingInfo.timingTotalReceivedBytes);
                metrics.put("timing_remoteIP", timingInfo.remoteIp);
                // trace_cache is written as an empty string when TTNet has none, because putting
                // null into a JSONObject removes the key instead of storing it.
                if (null != timingInfo.traceCache) {
                    metrics.put("trace_cache", timingInfo.traceCache);
                } else {
                    metrics.put("trace_cache", "");
                }
                metrics.put("download", timingInfo.download);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * TTNet hook that sends only domain-list requests through AppLogProxy's URL filter. Its init
     * and request callbacks are left empty.
     */
    public static class DomainCallback implements ApiProcessHook<HttpRequestInfo> {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public void onInit() {
        }

        /**
         * isFromDnsCache is handed on to AppLogProxy unchanged.
         */
        @Override
        public String filterUrl(String cronetDomain, boolean isFromDnsCache) {
            String ret = cronetDomain;
            if (PatchProxy.isSupport(new Object[]{cronetDomain, new Byte(isFromDnsCache ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 297, new Class[]{String.class, Boolean.TYPE}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{cronetDomain, new Byte(isFromDnsCache ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 297, new Class[]{String.class, Boolean.TYPE}, String.class);
            }
            // Only URLs containing /get_domains/ are filtered. For example, a path ending in
            // /get_domains/v4/ goes to AppLogProxy, while any other URL, or null, comes back
            // unchanged.
            if (cronetDomain != null && cronetDomain.contains("/get_domains/")) {
                ret = AppLogProxy.getInstance().filterUrl(cronetDomain, isFromDnsCache);
            }
            return ret;
        }

        @Override
        public void onRequestSuccess(String url, long requestId, HttpRequestInfo requestAttempt) {

        }

        @Override
        public void onRequestError(String url, Throwable throwable, long requestId, HttpRequestInfo requestAttempt) {

        }
    }

    /**
     * TTNet hook that builds one JSON extra per finished request and reports it through
     * MonitorReporter. Both callbacks catch every Throwable inside their try, so errors while
     * building or sending a report are dropped.
     */
    public static class MonitorCallback implements MonitorProcessHook<HttpRequestInfo> {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public void onApiError(long startTime, long endTime, String url, String retry,
                      HttpRequestInfo timingInfo, Throwable throwable) {
            if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime), url, retry, timingInfo, throwable}, this, quickRedirect, false, 298, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class, Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime), url, retry, timingInfo, throwable}, this, quickRedirect, false, 298, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class, Throwable.class}, Void.TYPE);
                return;
            }
            try {
                // A single-element array used as an out slot. getStatusCode receives it along with
                // the throwable, and whatever host it holds afterwards is the one reported.
                String[] returnHost = new String[1];
                // apiError is the status code derived from the throwable. The value 1 selects the
                // stack-trace branch below, and values outside 200 to 399 count as failures.
                int apiError = ApiErrorParser.getStatusCode(throwable, returnHost);
                JSONObject extra = new JSONObject();
                // ex_name is added only when there is a throwable. Without one, the extra carries
                // only index and timing fields.
                if (throwable != null && !StringUtils.isEmpty(throwable.getClass().getName())) {
                    extra.put("ex_name", throwable.getClass().getName());
                    String message;
                    // The full stack trace is attached only when the code is 1 and the
                    // ex_message_open switch is on. An empty trace is not added.
                    if (apiError == 1 && MonitorConfig.isEnabled("ex_message_open")) {
                        PrintWriter pw = null;
                        message = null;
                        try {
                            StringWriter sw = new StringWriter();
                            pw = new PrintWriter(sw);
                            message = getErrorStackTrace(throwable, pw, sw);
                            if (!StringUtils.isEmpty(message)) {
                                extra.put("ex_message", message);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        } finally {
                            if (pw != null) {
                                pw.close();
                            }
                        }
                    }
                }
                // Falls back to the IP that TTNet connected to when the parser left no host. Retry
                // indexes are recorded only when above zero, so an index of 0 adds no key.
                if (StringUtils.isEmpty(returnHost[0]) && timingInfo != null) {
                    returnHost[0] = timingInfo.remoteIp;
                    if (timingInfo.requestContext != null) {
                        // requestContext is cast to RequestContext; a different type would throw
                        // here and the outer catch would end the report.
                        if (((RequestContext) timingInfo.requestContext).index > 0) {
                            extra.put("index", ((RequestContext) timingInfo.requestContext).index);
                        }
                        if (((RequestContext) timingInfo.requestContext).httpIndex > 0) {
                            extra.put("httpIndex", ((RequestContext) timingInfo.requestContext).httpIndex);
                        }

                    }
                }
                // Timing keys go into the same extra object that both reports below share, after
                // the error fields.
                putTimingInfo(timingInfo, extra);
                com.bytedance.common.utility.NetworkUtils.getNetworkType(BaseApplication.getAppContext().getApplicationContext()).getValue();
                // For example, a status of 404 or 0 counts as a failure and tells AppConfig about
                // the url, while 200 or 302 does not.
                if (apiError >= 400 || apiError < 200) {
                    if (Logger.debug()) {
                        Logger.d("AppConfig", "status = " + apiError + " tr = " + (throwable != null ? throwable.getMessage() : null));
                    }
                    AppConfig.getInstance(BaseApplication.getAppContext()).handleRequestFailure(url);
                }
                // Download requests are reported only when the matching monitor switch is on, and
                // each switch is checked on its own. For example, with only downloadFileSuccess
                // on, a failed download is sent as an SLA record but not as an API error.
                if (timingInfo != null && timingInfo.download) {
                    boolean download_file_error = MonitorConfig.isEnabled("downloadFileError");
                    if (download_file_error) {
                        MonitorReporter.reportApiError(startTime, endTime, url, returnHost[0], retry, apiError, extra);
                    }
                    boolean download_file_success = MonitorConfig.isEnabled("downloadFileSuccess");
                    if (download_file_success) {
                        MonitorReporter.reportSla(startTime, endTime, url, returnHost[0], retry, apiError, extra);
                    }
                } else {
                    // Non-download failures are always sent both as an API error and as an SLA
                    // record, with the same status code and extra.
                    MonitorReporter.reportApiError(startTime, endTime, url, returnHost[0], retry, apiError, extra);
                    MonitorReporter.reportSla(startTime, endTime, url, returnHost[0], retry, apiError, extra);
                }
            } catch (Throwable t) {
            }
        }

        /**
         * Reports a successful request with the status fixed at 200, then records its URL in
         * RequestUrlRegistry.
         */
        @Override
        public void onApiSuccess(long startTime, long endTime, String url, String retry, HttpRequestInfo timingInfo) {
            if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime), url, retry, timingInfo}, this, quickRedirect, false, 299, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime), url, retry, timingInfo}, this, quickRedirect, false, 299, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class}, Void.TYPE);
                return;
            }
            try {
                // returnHost[0] starts null and nothing fills it here, so the empty-host check
                // below passes whenever timingInfo is non-null. The reported host is then TTNet's
                // remote IP.
                String[] returnHost = new String[1];
                JSONObject extra = new JSONObject();
                // A url carrying &config_retry=b is marked with log_config_retry = 1. A null url
                // throws here, and the outer catch ends the method with nothing reported.
                if (url.contains("&config_retry=b")) {
                    extra.put("log_config_retry", 1);
                }
                if (StringUtils.isEmpty(returnHost[0]) && timingInfo != null) {
                    returnHost[0] = timingInfo.remoteIp;
                    if (timingInfo.requestContext != null) {
                        if (((RequestContext) timingInfo.requestContext).index > 0) {
                            extra.put("index", ((RequestContext) timingInfo.requestContext).index);
                        }
                        if (((RequestContext) timingInfo.requestContext).httpIndex > 0) {
                            extra.put("httpIndex", ((RequestContext) timingInfo.requestContext).httpIndex);
                        }

                    }
                }
                putTimingInfo(timingInfo, extra);
                com.bytedance.common.utility.NetworkUtils.getNetworkType(BaseApplication.getAppContext().getApplicationContext()).getValue();
                // Download successes need the downloadFileSuccess switch; other successes are
                // always reported.
                if (timingInfo != null && timingInfo.download) {
                    boolean download_file_success = MonitorConfig.isEnabled("downloadFileSuccess");
                    if (download_file_success) {
                        MonitorReporter.reportSla(startTime, endTime, url, returnHost[0], retry, 200, extra);
                    }
                } else {
                    MonitorReporter.reportSla(startTime, endTime, url, returnHost[0], retry, 200, extra);
                }

                // Registration needs a non-empty url and a positive startTime, so a startTime of 0
                // skips it. Otherwise the retry string is stored under the url's local_request_tag
                // id.
                if (!StringUtils.isEmpty(url) && startTime > 0) {
                    RequestUrlRegistry.register(url, retry);
                }
            } catch (Throwable t) {
            }
        }

        /**
         * Builds one string from the stack traces of t, its cause and that cause's own cause,
         * using at most three printStackTrace calls. Returns null if printing fails; the caller
         * owns pw and closes it.
         */
        private String getErrorStackTrace(Throwable t, PrintWriter pw, StringWriter sw) {
            String message;
            try {
                t.printStackTrace(pw);
                Throwable cause = t.getCause();
                if (cause != null) {
                    cause.printStackTrace(pw);
                    cause = cause.getCause();
                    if (cause != null) {
                        cause.printStackTrace(pw);
                    }
                }
                message = sw.toString();
            } catch (Throwable thr) {
                thr.printStackTrace();
                message = null;
            }
            return message;
        }
    }
}
