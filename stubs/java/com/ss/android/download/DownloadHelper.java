// Stand-in for the outside download manager library class com.ss.android.download.DownloadHelper: each added
// download runs at once on its own thread over HttpURLConnection into the app's download folder; its state is
// kept in memory and can be queried or cancelled by id (no notification, no Wi-Fi queueing).
package com.ss.android.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ss.android.http.legacy.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadHelper {
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESSFUL = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_CANCELED = 4;

    public static class Info {
        public final String url;
        public final File file;
        public volatile long current;
        public volatile long total = -1;
        public volatile int status = STATUS_RUNNING;

        Info(String url, File file) {
            this.url = url;
            this.file = file;
        }
    }

    private static final AtomicLong sNextId = new AtomicLong(1);
    private static final Map<Long, Info> sDownloads = new ConcurrentHashMap<>();

    /** Starts downloading url into the download folder as name (or the url's last segment); returns its id. */
    public static long addDownload(String url, String name, boolean upload, Context context, String scope,
                                   List<Header> headers, boolean notify, boolean noWifiEnqueue, boolean visible) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        if (name == null || name.length() == 0) {
            name = Uri.parse(url).getLastPathSegment();
        }
        final Info info = new Info(url, new File(dir, name != null ? name : "download"));
        final List<Header> requestHeaders = headers;
        long id = sNextId.getAndIncrement();
        sDownloads.put(id, info);
        new Thread("download-" + id) {
            @Override
            public void run() {
                download(info, requestHeaders);
            }
        }.start();
        return id;
    }

    public static Info query(long id) {
        return sDownloads.get(id);
    }

    public static void cancel(long id) {
        Info info = sDownloads.get(id);
        if (info != null && info.status == STATUS_RUNNING) {
            info.status = STATUS_CANCELED;
        }
    }

    private static void download(Info info, List<Header> headers) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (headers != null) {
                for (Header header : headers) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            info.total = conn.getContentLength();
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(info.file)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (info.status == STATUS_CANCELED) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    info.current += n;
                }
            }
            if (info.status == STATUS_CANCELED) {
                info.file.delete();
            } else {
                info.status = STATUS_SUCCESSFUL;
            }
        } catch (Exception e) {
            info.file.delete();
            if (info.status != STATUS_CANCELED) {
                info.status = STATUS_FAILED;
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
