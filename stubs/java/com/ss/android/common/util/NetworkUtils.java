// Stand-in for the outside library class com.ss.android.common.util.NetworkUtils: network state from
// ConnectivityManager; requests go through the app's primary client (HttpClientHolder), with the
// request hook adding common params and filtering URLs. One-letter names are the library's aliases.
package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.ies.net.http.HttpClientHolder;
import com.ss.android.common.http.IHttpClient;
import com.ss.android.http.legacy.model.MultipartData;
import com.ss.android.http.legacy.model.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.client.RedirectHandler;

public class NetworkUtils {
    public enum NetworkType {
        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5);
        final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CompressType {NONE, GZIP, DEFLATER}

    public static class RequestInfo {
        public long start;
        public int status;
    }

    public interface RequestHook {
        String filterUrl(String url, boolean isFromCache);

        void putCommonParams(List<NameValuePair> params, boolean isSS);

        void onRequestSuccess(String url, long requestId, RequestInfo info);

        void onRequestError(String url, Throwable t, long requestId, RequestInfo info);
    }

    private static RequestHook hook;
    private static long requestId;

    public static void init(Context context) {
    }

    public static void setRequestHook(RequestHook h) {
        hook = h;
    }

    // ---- network state

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean d(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkType t = getNetworkType(context);
        return t != NetworkType.NONE && t != NetworkType.WIFI;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.MOBILE_2G;
            default:
                return NetworkType.MOBILE;
        }
    }

    public static NetworkType e(Context context) {
        return getNetworkType(context);
    }

    /** "wifi", "2g", "3g", "4g", "mobile", or "" when offline. */
    public static String getNetworkAccessType(Context context) {
        switch (getNetworkType(context)) {
            case WIFI: return "wifi";
            case MOBILE_2G: return "2g";
            case MOBILE_3G: return "3g";
            case MOBILE_4G: return "4g";
            case MOBILE: return "mobile";
            default: return "";
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- requests

    /** Appends the hook's common params to url, then lets the hook filter it. */
    public static String addCommonParams(String url, boolean isSS) {
        RequestHook h = hook;
        if (h == null || url == null) {
            return url;
        }
        List<NameValuePair> params = new ArrayList<>();
        h.putCommonParams(params, isSS);
        Uri uri = Uri.parse(url);
        UrlBuilder builder = new UrlBuilder(url);
        for (NameValuePair p : params) {
            if (uri.getQueryParameter(p.getName()) == null) {
                builder.addParam(p.getName(), p.getValue());
            }
        }
        String filtered = h.filterUrl(builder.build(), false);
        return TextUtils.isEmpty(filtered) ? builder.build() : filtered;
    }

    static IHttpClient client() {
        IHttpClient c = HttpClientHolder.getPrimaryClient();
        if (c == null) {
            throw new IllegalStateException("no primary http client: HttpAdapterClient.init not run");
        }
        return c;
    }

    private static String request(int maxLength, int timeout, String url, boolean commonParams, MultipartData body) throws Exception {
        RequestInfo info = new RequestInfo();
        info.start = System.currentTimeMillis();
        long id = ++requestId;
        try {
            String result = client().executeRequest(maxLength, timeout, url, null, true, commonParams, body, false);
            if (hook != null) {
                hook.onRequestSuccess(url, id, info);
            }
            return result;
        } catch (Exception e) {
            if (hook != null) {
                hook.onRequestError(url, e, id, info);
            }
            throw e;
        }
    }

    public static String executeGet(int maxLength, String url) throws Exception {
        return request(maxLength, -1, url, true, null);
    }

    public static String a(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    /** GET that answers null on failure. */
    public static String executeGet(String url, boolean gzip) {
        try {
            return executeGet(-1, url);
        } catch (Exception e) {
            return null;
        }
    }

    /** GET with an explicit timeout (ms, -1 default) and common params switch. */
    public static String a(int maxLength, int timeout, String url, boolean addCommonParams, boolean trace) throws Exception {
        return request(maxLength, timeout, url, addCommonParams, null);
    }

    public static String executePost(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return request(maxLength, -1, url, true, MultipartData.form(params));
    }

    public static String a(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String executePost(int maxLength, String url, byte[] data, CompressType compress, String contentType) throws Exception {
        String encoding = null;
        if (compress == CompressType.GZIP || compress == CompressType.DEFLATER) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DeflaterOutputStream out = compress == CompressType.GZIP ? new GZIPOutputStream(bos) : new DeflaterOutputStream(bos);
            out.write(data);
            out.close();
            data = bos.toByteArray();
            encoding = compress == CompressType.GZIP ? "gzip" : "deflate";
        }
        return client().postData(maxLength, -1, addCommonParams(url, true), data, contentType, encoding);
    }

    /** Downloads url into dir/name (altDir when dir is unusable); false when over maxBytes. */
    public static boolean downloadFile(int maxBytes, String url, String dir, String altDir, String name,
                                       ProgressListener<String> listener, String key, TaskController controller,
                                       List<NameValuePair> headers, String[] realUrl, int[] outSize) throws Exception {
        return client().downloadFile(maxBytes, url, dir, altDir, name, listener, key, controller, headers, realUrl, outSize);
    }

    public static boolean downloadFileWithRedirect(int maxBytes, String url, StringBuffer dir, StringBuffer altDir, StringBuffer name,
                                                   ProgressListener<String> listener, String key, TaskController controller,
                                                   List<NameValuePair> headers, String[] realUrl, int[] outSize,
                                                   RedirectHandler redirectHandler) throws Exception {
        return client().downloadFileWithRedirect(maxBytes, url, dir, altDir, name, listener, key, controller, headers, realUrl, outSize, redirectHandler);
    }
}
