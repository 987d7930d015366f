package com.ss.android.saveu;

import com.bytedance.common.utility.NetworkUtils.CompressType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's network access as the update library (patches) uses it; the host sets it once at start.
 */
public interface NetworkClient {
    boolean isApiSuccess(JSONObject json) throws JSONException;

    String executeGet(String url, boolean gzip);

    String executePost(int type, String url, byte[] data, CompressType compressType, String contentType) throws Exception;

    static void setDefault(NetworkClient client) {
        Holder.client = client;
    }

    static NetworkClient getDefault() {
        return Holder.client;
    }

    class Holder {
        static volatile NetworkClient client;
    }
}
