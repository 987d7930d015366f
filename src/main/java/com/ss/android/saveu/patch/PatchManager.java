/*
 * Fetches this build's hot patch list and hands it to the patch library, which downloads and
 * applies it off the caller's thread. The host calls setConfig with the list address and
 * setEventListener first. checkPatches then builds a library manager that uses ServerFetcher as
 * its source. This class, as the library's PatchCallback, passes progress, error logs and apply
 * results on to the listener.
 */
package com.ss.android.saveu.patch;

import android.content.Context;

import com.bytedance.ies.patch.PatchCallback;
import com.bytedance.ies.patch.PatchDownloader;
import com.bytedance.ies.patch.PatchFetcher;
import com.bytedance.ies.patch.model.PatchInfo;
import com.meituan.robust.Patch;
import com.ss.android.saveu.NetworkClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Hot patches of this build: asks the server at the configured address for the patch list
 * ({"message":"success","data":{"patches":[{"md5","url","sign"}]}}), and runs the patch library
 * (com.bytedance.ies.patch) on it in the background; its progress goes to the event listener.
 */
public class PatchManager implements PatchCallback {
    private static PatchManager sInstance;
    private final Context context;
    /**
     * Both fields are volatile because ServerFetcher and the callbacks may read them on the
     * library's background thread, not the thread that set them.
     */
    private volatile String config;
    private volatile PatchEventListener listener;

    private PatchManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Rebuilt when called with a different application context, so the stored context always
     * belongs to the latest caller's application.
     */
    public static synchronized PatchManager getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new PatchManager(context);
        }
        return sInstance;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setEventListener(PatchEventListener listener) {
        this.listener = listener;
    }

    /** Fetches, downloads and applies the patches of this build on a background thread. */
    public void checkPatches() {
        // Without a list address there is nothing to ask, so no library manager is built and
        // nothing is reported.
        if (config == null) {
            return;
        }
        new com.bytedance.ies.patch.PatchManager.PatchManagerBuilder(context)
                .setFetcher(new ServerFetcher())
                .setDownloader(new PatchDownloader() {
                    @Override
                    protected OkHttpClient getHttpClient() {
                        // Each call gets a new client with OkHttp's default settings.
                        return new OkHttpClient();
                    }
                })
                .setListener(this)
                .build()
                .start2();
    }

    private class ServerFetcher extends PatchFetcher {
        @Override
        public List<PatchInfo> fetchPatchList() throws Exception {
            // The host must have called NetworkClient.setDefault before this runs; the list is
            // requested gzipped.
            NetworkClient client = NetworkClient.getDefault();
            String response = client.executeGet(config, true);
            if (response == null) {
                throw new IOException("no patch list from " + config);
            }
            // The raw answer reaches the listener before parsing, so even a failed or malformed
            // answer is recorded.
            if (listener != null) {
                listener.reportServerResponse(response);
            }
            JSONObject json = new JSONObject(response);
            if (!client.isApiSuccess(json)) {
                throw new Exception("patch list failed: " + response);
            }
            List<PatchInfo> patches = new ArrayList<>();
            JSONObject data = json.optJSONObject("data");
            // A missing data object or patches array yields an empty list rather than an error,
            // and absent fields in an entry become empty strings.
            JSONArray array = data != null ? data.optJSONArray("patches") : null;
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject patch = array.getJSONObject(i);
                patches.add(new PatchInfo(patch.optString("sign"), patch.optString("url"), patch.optString("md5")));
            }
            return patches;
        }
    }

    @Override
    public void notifyProgress(int status, String identify) {
        if (listener != null) {
            listener.reportDownloadRate(status, identify);
        }
    }

    @Override
    public void notifyLog(String info) {
        // Only lines starting with exceptionNotify are reported as errors; other library logs are
        // dropped.
        if (listener != null && info != null && info.startsWith("exceptionNotify")) {
            listener.reportPatchError(info);
        }
    }

    @Override
    public void notifyApplied(boolean success, Patch patch) {
        if (listener != null) {
            listener.reportPatchSuccess(success, patch);
        }
    }
}
