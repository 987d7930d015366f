/*
 * Adapts the network client interface to the app's own helpers: the success check goes to
 * ApiUtils, and GET and POST requests go to NetworkUtils. Each method first offers the call to
 * PatchProxy under its own index (253, 251 and 252), and only runs its body when no patch takes
 * it. Results and exceptions from the helpers are handed back unchanged.
 */
package com.ss.android.girls.base;

import com.bytedance.common.utility.NetworkUtils.CompressType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ApiUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.patch.NetworkCompat;
import com.ss.android.saveu.NetworkClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络模块注入代理
 */
public class NetworkDelegate implements NetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BaseApplication context;

    NetworkDelegate(BaseApplication context) {
        this.context = context;
    }

    /**
     * 判断接口返回的json是否表示成功
     */
    @Override
    public boolean isApiSuccess(JSONObject message) throws JSONException {
        // A patched result comes back boxed and is unboxed to a boolean here.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 253, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 253, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // This method adds no rule of its own; what counts as success is decided entirely by
        // ApiUtils.isApiSuccess.
        return ApiUtils.isApiSuccess(message);
    }

    /**
     * 发送请求，交给NetworkUtils处理
     */
    @Override
    public String executeGet(String urlStr, boolean doGzip) {
        // For the patch argument array the flag is boxed as a Byte, 1 for true and 0 for false,
        // while the declared parameter class stays boolean.class.
        if (PatchProxy.isSupport(new Object[]{urlStr, new Byte(doGzip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 251, new Class[]{String.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlStr, new Byte(doGzip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 251, new Class[]{String.class, boolean.class}, String.class);
        }
        // The URL and gzip flag pass through unchanged, and the response string is returned
        // exactly as NetworkUtils gives it.
        return NetworkUtils.executeGet(urlStr, doGzip);
    }

    /**
     * 发送带数据的请求，压缩类型先转换后交给NetworkUtils处理
     */
    @Override
    public String executePost(int type, String urlStr, byte[] postData, CompressType compressType, String headers) throws Exception {
        // The int type is boxed as an Integer alongside the other four arguments for the patch
        // lookup under index 252.
        if (PatchProxy.isSupport(new Object[]{new Integer(type), urlStr, postData, compressType, headers}, this, changeQuickRedirect, false, 252, new Class[]{Integer.TYPE, String.class, byte[].class, CompressType.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(type), urlStr, postData, compressType, headers}, this, changeQuickRedirect, false, 252, new Class[]{Integer.TYPE, String.class, byte[].class, CompressType.class, String.class}, String.class);
        }
        // The compress type is converted with NetworkCompat before NetworkUtils sees it.
        // Exceptions from the request reach the caller unchanged.
        return NetworkUtils.executePost(type, urlStr, postData, NetworkCompat.convertCompressType(compressType), headers);
    }
}
