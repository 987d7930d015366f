/*
 * Downloads a patch file to a local path, trying each address of a URL-encoded JSON array in turn
 * until one succeeds. The first call, at urlIndex 0, decodes and stores the list. Each failure,
 * whether a non-success response or an exception, advances urlIndex and recurses with the next
 * address, and the last failure is thrown. Callers reset the index with setUrlIndex(0) before each
 * new download, as PatchManager.downloadPatch does, and the HTTP client comes from the subclass.
 */
package com.bytedance.ies.patch;

import android.text.TextUtils;

import com.bytedance.common.utility.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * description: 下载器
 */

public abstract class PatchDownloader {
    private String savePath;
    private JSONArray urls;
    private int urlIndex = 0;

    // url 为 URL 编码的 JSON 数组，失败时依次尝试下一个地址
    public void download(String url, String savePath) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        this.savePath = savePath;
        // Only index 0 parses url. On recursive calls the argument is only checked for emptiness,
        // and the stored list is used instead. Example: for ["a","b"], a failure on "a" recurses
        // with index 1 and fetches "b".
        if (urlIndex == 0) {
            urls = new JSONArray(URLDecoder.decode(url, "UTF-8"));
            if (urls == null || urls.length() == 0) {
                return;
            }
        }

        Request request = new Request.Builder().url(urls.getString(urlIndex)).build();
        try {
            Response response = getHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                urlIndex++;
                if (urls.length() > urlIndex) {
                    download(urls.getString(urlIndex), savePath);
                } else {
                    throw new Exception("network error");
                }
            } else {
                inputStream = response.body().byteStream();
                File file = new File(savePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                outputStream = new FileOutputStream(file);
                byte[] bytes = new byte[4096];
                int count = 0;
                while ((count = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, count);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            urlIndex++;
            if (urls.length() > urlIndex) {
                download(urls.getString(urlIndex), savePath);
            } else {
                throw e;
            }
        } finally {
            // This runs after any recursive attempt returns and closes this attempt's own streams,
            // which stay null when the attempt failed before opening them.
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    public void setUrlIndex(int index) {
        urlIndex = index;
    }

    protected abstract OkHttpClient getHttpClient();
}
