/*
 * Posts one file as the raw request body and returns the data object of the server's JSON reply,
 * throwing on any refusal. url builds the address from a domain and a path. post streams the file
 * in slices and asks the caller's Progress after each slice whether to go on. It then checks the
 * HTTP status and the reply's status_code.
 */
package com.ss.ttuploader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one local file as the raw body of a POST to the upload server and returns the "data"
 * object of its JSON reply. The file goes out in slices, and progress is reported after each one.
 */
class UploadClient {
    /**
     * Used when the caller gave no upload domain.
     */
    static final String DEFAULT_DOMAIN = "upload.service.example";

    interface Progress {
        /**
         * Returns false to abort the upload.
         */
        boolean onProgress(int percent);
    }

    static String url(String domain, String path) {
        if (domain == null || domain.length() == 0) {
            domain = DEFAULT_DOMAIN;
        }
        return (domain.startsWith("http://") || domain.startsWith("https://") ? domain : "https://" + domain) + path;
    }

    static JSONObject post(String url, File file, String cookie, String authorization, int sliceSize,
                           int timeoutSeconds, Progress progress) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The seconds apply both to connecting and to each read; 0 or less becomes one second,
            // and 15 becomes 15000 ms.
            int timeout = Math.max(timeoutSeconds, 1) * 1000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            long total = file.length();
            // The body is streamed with its length declared up front, so the bytes written must
            // match file.length() exactly.
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("X-File-Name", file.getName());
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (authorization != null) {
                conn.setRequestProperty("Authorization", authorization);
            }
            byte[] slice = new byte[sliceSize > 0 ? sliceSize : 512 * 1024];
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                int n;
                while ((n = in.read(slice)) > 0) {
                    out.write(slice, 0, n);
                    sent += n;
                    // Percent is worked out after each slice: a 1536 KiB file in 512 KiB slices
                    // reports 33, 66, then 100.
                    if (!progress.onProgress((int) (sent * 100 / total))) {
                        throw new IOException("upload stopped");
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload refused: HTTP " + code);
            }
            // The reply is read with the same slice buffer, since the upload no longer needs it.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                int n;
                while ((n = in.read(slice)) > 0) {
                    body.write(slice, 0, n);
                }
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            // A missing status_code counts as -1, so only an explicit 0 with a data object
            // succeeds.
            if (reply.optInt("status_code", -1) != 0 || reply.optJSONObject("data") == null) {
                throw new IOException("upload refused: " + reply.optString("status_message"));
            }
            return reply.getJSONObject("data");
        } finally {
            // Runs on every exit, including the abort thrown when Progress returns false.
            conn.disconnect();
        }
    }
}
