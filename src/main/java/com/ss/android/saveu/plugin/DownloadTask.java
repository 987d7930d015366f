/*
 * Downloads one resource into a hash-named ".tmp" file, resuming from the bytes already on disk,
 * and renames it to its final name once its length matches the size the server reports. download()
 * runs on the AsyncTask worker thread. It checks the request, skips it when a duplicate is
 * running, an update condition says it is current, or wi-fi is required but absent. It then calls
 * fetchResponse() for the HTTP response and saveContent() to write it. Two static queues guarded
 * by one static lock track running and waiting requests across every task instance, and listener
 * callbacks and event reports mark each stage.
 */
package com.ss.android.saveu.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.DigestUtils;
import com.ss.android.saveu.DownloadStatus;
import com.ss.android.saveu.EventReporter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;

/**
 * DownloadTask专门负责从服务器下载资源
 *
 */
public class DownloadTask extends AsyncTask<DownloadRequest, Integer, Integer> {
    private static final String logTag = DownloadTask.class.getSimpleName();

    /**
     * Consulted only after a timeout with no backup URL left; fetchResponse stops retrying when
     * retry() throws DownloadRetryException.
     */
    private RetryPolicy retryPolicy;
    protected Context context;

    /**
     * The Integer returned by download() becomes the AsyncTask result.
     */
    @Override
    protected Integer doInBackground(DownloadRequest... downloadRequests) {
        Integer result = download(downloadRequests);
        return result;
    }

    /**
     * Index of the next backup URL to try; it is per task instance and only grows, so each new
     * DownloadTask starts again from the first backup.
     */
    private int backupUrlIndex = 0;


    public DownloadTask(Context context) {
        this.context = context;
        retryPolicy = new DefaultRetryPolicy();
    }

    /**
     * 1、所有的下载请求都要通过这里，保证队列的完整性 2、同一时刻同一资源只有一个下载任务
     *
     * @param downloadRequest
     * @return 0：正常 -1：异常 1：已经在下载队列中了
     */
    protected Integer download(DownloadRequest... downloadRequests) {
        // Returns -1 for missing or empty input; only the first request is ever processed.
        if (downloadRequests == null || downloadRequests.length == 0 || downloadRequests[0] == null) {
            return -1;
        }
        DownloadRequest downloadRequest = downloadRequests[0]; // 一次只能下载一个资源
        if (TextUtils.isEmpty(downloadRequest.getUrl()) || TextUtils.isEmpty(downloadRequest.getDirectory())) {
            return -1;
        }

        // 同一时刻同一文件只会有一个下载任务

        synchronized (lock) {
            // Queues are created lazily under the lock; contains() compares requests with
            // DownloadRequest.equals.
            if (null == runningTasks) {
                runningTasks = new LinkedList<DownloadRequest>();
            }
            if (runningTasks.contains(downloadRequest)) {
                return 1;
            }
        }

        // 判断文件更新条件，若其中一个条件表明已是最新，则不更新
        List<UpdateCondition> updateConditions = downloadRequest.getUpdateConditions();
        // Any single up-to-date condition is enough to skip the request, before it is ever queued.
        if (updateConditions != null && updateConditions.size() > 0) {
            for (UpdateCondition updateCondition : updateConditions) {
                if (updateCondition.isUpToDate()) {
                    return 1;
                }
            }
        }

        // 加入下载队列
        // TODO 考虑文件大于2G的情况
        synchronized (lock) {
            // The request is queued once, with no duplicates, and leaves waitingTasks only after a
            // successful download, so skipped and failed requests stay in it.
            if (null == waitingTasks) {
                waitingTasks = new LinkedList<DownloadRequest>();
            }
            if (!waitingTasks.contains(downloadRequest)) {
                waitingTasks.add(downloadRequest);
            }
        }

        boolean wifiNetwork = false;
        final ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        // No active network counts as not wi-fi.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            wifiNetwork = true;
        }

        boolean wifiOnly = downloadRequest.isWifiOnly(); // 是否只能用wifi网络下载
        // Returns 1 after the request has already been put in waitingTasks.
        if (!wifiNetwork && wifiOnly) {
            return 1; // 非wifi网络，不下载
        }

        /*
		 * 在队列中记一下代表此资源正在下载中
		 */

        synchronized (lock) {
            // Checked again because another task may have started the same request since the first
            // check; check and add happen under one lock so only one of them proceeds.
            if (runningTasks.contains(downloadRequest)) {
                return 1;
            }
            runningTasks.add(downloadRequest);
        }

        DownloadListener listener = downloadRequest.getListener();
        if (listener != null) {
            // 开始下载回调
            listener.onPrepare();
        }


        // 开始下载
        boolean success = false;
        try {
            // Same name formula as createTempFile, so both refer to one file; if it already exists
            // this is a resume, and the start event and onStart are skipped.
            String fileName = DigestUtils.hexDigest(downloadRequest.getKey().getBytes()) + ".tmp";
            File destFile = new File(downloadRequest.getDirectory(), fileName);
            if (destFile != null && !destFile.exists()) {
                // 资源下载上报
                reportEvent(downloadRequest.getFileName(), "download_start");

                // 开始下载
                if (listener != null) {
                    listener.onStart();
                }
            }
            // fetchResponse may return null, which saveContent treats as failure; any exception
            // thrown here leaves success false.
            Response response = fetchResponse(downloadRequest);
            success = saveContent(downloadRequest, response, wifiNetwork);
        } catch (Exception e) {

        }
        // 不管成功或者失败，下载完成后都要把当前这条记录从下载队列中删除
        synchronized (lock) {
            // Removed whether or not the download worked, so a later request for the same resource
            // can run.
            runningTasks.remove(downloadRequest);
        }
        if (success) {
            // 上报成功状态
            reportEvent(downloadRequest.getFileName(), "download_success");
            // 如果存在于waitingTasks中，就从waitingTasks中删除
            synchronized (lock) {
                if (waitingTasks != null && waitingTasks.contains(downloadRequest)) {
                    waitingTasks.remove(downloadRequest);
                }
            }

            // 下载完成
            if (listener != null) {
                // saveContent has already renamed the temp file to this final name.
                listener.onSuccess(new File(downloadRequest.getDirectory(), downloadRequest.getFileName()));
            }
        } else {
            // 下载失败
            if (listener != null) {
                listener.onFailure(-1, "network / io exception");
            }
        }

        // 0 is returned after both success and failure; failure is reported only through the
        // listener.
        return 0;
    }


    /**
     * Static, so these queues and the lock are shared by every DownloadTask in the process; they
     * are only read or changed while holding lock.
     */
    private static Queue<DownloadRequest> runningTasks;

    private static Queue<DownloadRequest> waitingTasks = null;

    private static Object lock = new Object(); // 锁，防止多并发修改问题

    /**
     * Returns null when the URL or directory is empty or any step throws. It creates missing
     * parent directories and an empty file but keeps an existing file's contents, so its length
     * serves as the resume offset.
     */
    private File createTempFile(DownloadRequest downloadRequest) {
        if (TextUtils.isEmpty(downloadRequest.getUrl())
                || TextUtils.isEmpty(downloadRequest.getDirectory())) {
            return null;
        }
        File file = null;
        try {
            String fileName = DigestUtils.hexDigest(downloadRequest.getKey().getBytes()) + ".tmp";
            File destFile = new File(downloadRequest.getDirectory(), fileName);
            if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            file = destFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * 获取服务器下载数据
     *
     * @param downloadRequest
     * @return
     * @throws Exception
     */
    private Response fetchResponse(final DownloadRequest downloadRequest) throws Exception {
        while (true) {
            // A fresh client is built on every attempt, with 15-second connect and read timeouts.
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
            b.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
            b.retryOnConnectionFailure(true);
            OkHttpClient client = b.build();

            Response response = null;
            long tmpSize = 0;
            File resourceFile = createTempFile(downloadRequest);
            if (resourceFile != null) {
                // The temp file length becomes the Range start: 0 asks for the whole resource, and
                // 1000 sends "bytes=1000-" for the rest.
                tmpSize = resourceFile.length(); // 本地临时文件已经下载的字节数
            }

            // 注：此处区间下载fetchResponse继续下载不需要已经下载的数据，而刚开始下载的时候也是如此
            Request.Builder requestBuilder = new Request.Builder().addHeader("Range", "bytes=" + tmpSize + "-").url(downloadRequest.getUrl());
            // When the shared network user agent is set, the client suffix is appended to it.
            final String user_agent = com.bytedance.frameworks.baselib.network.http.NetworkParams.getUserAgent();
            if (!TextUtils.isEmpty(user_agent)) {
                requestBuilder.header("User-Agent", user_agent + " okhttp/3.4.1.4");
            }
            Call call = client.newCall(requestBuilder.build());

            try {
                // Any HTTP status is returned here; only a thrown exception leads to backup URLs
                // or retries.
                response = call.execute();
                return response;
            } catch (Exception e) {
                // 下载多url支持：依次尝试备用地址
                JSONArray backupurls= downloadRequest.getBackupUrls();
                // With two backup URLs, the first failure switches to index 0, the second to index
                // 1, and the third finds index 2 out of range and falls to the retry policy.
                if( (backupurls !=null && backupurls.length()>0) && backupurls.length()>backupUrlIndex) {
                    String url=backupurls.optString(backupUrlIndex);
                    downloadRequest.setUrl(url);
                    backupUrlIndex++;
                }
                else {
                    // Timeouts loop again while the retry policy allows it; once it throws, the
                    // loop breaks and null is returned.
                    if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) { // 根据不同的异常类型制定不同的策略
                        try {
                            retryPolicy.retry();
                        } catch (DownloadRetryException ex) {
                            break;
                        }
                    } else {
                        // Other errors go up to download(), where they leave success false.
                        throw e;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param downloadRequest
     * @param response
     * @param isWifi
     * @return true successfully
     */
    private boolean saveContent(final DownloadRequest downloadRequest, final Response response,
                                boolean isWifi) {
        // Only 200 (full body) and 206 (partial body) are written; any other response has its body
        // closed and fails.
        if (response == null || !(response.code() == 200 || response.code() == 206)) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            return false;
        }

        ResponseBody entity = response.body();

        if (entity == null) {
            return false;
        }

        InputStream is = null;
        RandomAccessFile tmpFileBuff = null;
        long size = -1;

        try {
            is = entity.byteStream();

            // The total size is the number after "/": "bytes 1000-4999/5000" gives 5000. With no
            // Content-Range, a 200 uses the body's content length, and otherwise size stays -1.
            String contentRange = response.header("Content-Range");
            // "Content-Range: bytes (unit first byte pos) - [last byte pos]/[entity legth]"
            if (!TextUtils.isEmpty(contentRange)) {
                int byteLimitEnd = contentRange.indexOf("/");
                if (byteLimitEnd != -1) {
                    size = Long.parseLong(contentRange.substring(byteLimitEnd + 1));
                }
            } else if (response.code() == 200) {
                size = entity.contentLength();
            }
            // Clamped to Integer.MAX_VALUE because the byte counter in the loop below is an int.
            if (size > Integer.MAX_VALUE) {
                size = Integer.MAX_VALUE;
            }

            // region create file and start saving...

            File resourceFile = createTempFile(downloadRequest);
            if (resourceFile == null) {
                return false;
            }

            /**
             * use RandomAccessFile instead of FileOutputStream to support resume after pause
             */
            tmpFileBuff = new RandomAccessFile(resourceFile, "rw");
            // tmpFileBuff是RandomAccessFile，可以指定写入位置
            if (response.code() == 200) {
                // A 200 carries the whole resource, so earlier partial bytes are discarded.
                tmpFileBuff.setLength(0);
            }
            // Writing starts at the current end of the file, so a 206 body is appended after the
            // bytes already saved.
            tmpFileBuff.seek(resourceFile.length());

            byte[] buffer = new byte[4096];
            int offset = 0;
            int bytes = 0;

            // Reads in 4096-byte chunks and reports progress after each write.
            while ((bytes = is.read(buffer)) != -1) {
                offset += bytes;
                tmpFileBuff.write(buffer, 0, bytes);
                reportProgressRatio(downloadRequest.getFileName(), offset, size);
                // Stops once this response has delivered size bytes, even if the stream has not
                // ended.
                if (offset >= size) {
                    break;
                }
            }
            //endregion
            if (resourceFile.length() == size) { // 下载完毕后，把文件重命名为正式名称
                // Complete only when the file length equals the server's total size; otherwise
                // false is returned and the partial temp file stays for the next resume.
                resourceFile.renameTo(new File(downloadRequest.getDirectory(), downloadRequest.getFileName()));
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.d(logTag, downloadRequest.getUrl() + "download fail");
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path, and close errors are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (tmpFileBuff != null) {
                try {
                    tmpFileBuff.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    // eventName 资源名称
    private void reportEvent(String eventName, String status) {
        // Empty names or statuses send nothing.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(status)) {
            return;
        }
        // "a.b.jar" becomes "a_b" before it is sent as the event name.
        eventName = stripJarSuffix(eventName);
        eventName = eventName.replaceAll("\\.", "_");
        if (EventReporter.getInstance(context).getCallback() != null) {
            EventReporter.getInstance(context).getCallback().onEvent(context, eventName, status, 0, 0, null);
        }
    }

    private void reportProgressRatio(String eventName, long progress, long maxProgress) {
        // Multiplying before dividing in long arithmetic keeps small fractions from truncating to
        // 0 before scaling.
        int russianDollProgress = (int) (DownloadStatus.PROGRESS_MAX * progress / maxProgress);
        if (russianDollProgress < DownloadStatus.PROGRESS_MIN) {
            russianDollProgress = DownloadStatus.PROGRESS_MIN;
        } else if (russianDollProgress >= DownloadStatus.PROGRESS_MAX) {
            // A full ratio is held at PROGRESS_NEARLY_DONE; PROGRESS_MAX is sent by
            // PluginDownloadListener only after the MD5 check passes.
            russianDollProgress = DownloadStatus.PROGRESS_NEARLY_DONE;
        }
        reportProgress(eventName, DownloadStatus.STATUS_DOWNLOADING, russianDollProgress);
    }

    /**
     * Reports a version code of -1 and an empty message, since only the name is known here.
     */
    private void reportProgress(String eventName, int status, int progress) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        eventName = stripJarSuffix(eventName);
        if (EventReporter.getInstance(context).getCallback() != null) {
            EventReporter.getInstance(context).getCallback().onDownloadStatus(eventName, -1, status, progress, "");
        }
    }

    /**
     * Cuts at the first ".jar": "x.jar" gives "x"; empty input gives null.
     */
    private String stripJarSuffix(String pluginName) {
        if (TextUtils.isEmpty(pluginName)) {
            pluginName = null;
        } else if (pluginName.endsWith(".jar")) {
            pluginName = pluginName.substring(0, pluginName.indexOf(".jar"));
        }
        return pluginName;
    }

}
