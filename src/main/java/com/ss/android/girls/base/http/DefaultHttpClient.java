/*
 * Implements the IHttpClient calls over one chain of helpers. open builds the connection with
 * timeouts, gzip acceptance and extra headers; send writes a POST body of fixed length; body
 * checks the status and unwraps gzip; read collects the answer as UTF-8 text. executeRequest,
 * postMultipart and postData differ only in how they build the body. downloadFile and
 * downloadFileWithRedirect both go through download, which can walk redirects with an Apache
 * RedirectHandler and saves through a temporary file.
 */
package com.ss.android.girls.base.http;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.http.IHttpClient;
import com.ss.android.common.http.MultipartElement;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.TaskController;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.client.HttpResponseException;
import com.ss.android.http.legacy.model.MultipartData;
import com.ss.android.http.legacy.model.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpVersion;
import org.apache.http.client.RedirectHandler;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;

/**
 * The transport behind HttpAdapterClient: HttpURLConnection, so cookies go through the default
 * CookieHandler that HttpAdapterClient.init installs. Gzip answers are unpacked.
 */
public class DefaultHttpClient implements IHttpClient {
    private static final String TAG = "DefaultHttpClient";
    /**
     * 15 seconds, used for both connect and read when the caller passes 0 or less.
     */
    private static final int TIMEOUT = 15000;

    private HttpURLConnection open(String url, int timeout, List<? extends NameValuePair> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout > 0 ? timeout : TIMEOUT);
        conn.setReadTimeout(timeout > 0 ? timeout : TIMEOUT);
        // Setting Accept-Encoding by hand turns off HttpURLConnection's own transparent unzipping,
        // which is why body unwraps gzip itself.
        conn.setRequestProperty("Accept-Encoding", "gzip");
        if (headers != null) {
            for (NameValuePair h : headers) {
                // addRequestProperty keeps earlier values under the same name, so repeated headers
                // are all sent.
                conn.addRequestProperty(h.getName(), h.getValue());
            }
        }
        return conn;
    }

    private static void send(HttpURLConnection conn, byte[] body, String contentType, String encoding) throws IOException {
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        if (encoding != null) {
            conn.setRequestProperty("Content-Encoding", encoding);
        }
        // Fixed-length mode streams the body without buffering it again and sets Content-Length;
        // the length always matches because the whole array is written.
        conn.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
    }

    /** Checks the status and returns the (unzipped) body stream. */
    private static InputStream body(HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        Logger.d(TAG, conn.getRequestMethod() + " " + conn.getURL() + " -> " + status);
        // Only 2xx passes; for example, a 304 or a 404 disconnects and throws an
        // HttpResponseException that carries the status.
        if (status < 200 || status >= 300) {
            conn.disconnect();
            throw new HttpResponseException(status, status + " " + conn.getResponseMessage() + " for " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        // Unwrapped only when the server actually sent gzip.
        return "gzip".equalsIgnoreCase(conn.getContentEncoding()) ? new GZIPInputStream(in) : in;
    }

    private static String read(HttpURLConnection conn, int maxLength) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // body may throw, and the finally block still disconnects.
        try (InputStream in = body(conn)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream and never 0 for a non-empty buffer, so the
            // loop stops only at the end.
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
                // The limit counts unzipped bytes, and 0 or less means no limit. For example, with
                // maxLength 10000 and full 8192-byte reads, the second read brings the size to
                // 16384 and throws.
                if (maxLength > 0 && bos.size() > maxLength) {
                    throw new IOException("response of " + conn.getURL() + " exceeds " + maxLength + " bytes");
                }
            }
        } finally {
            conn.disconnect();
        }
        // Decoded as UTF-8 whatever charset the response declares.
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public String executeRequest(int maxLength, int timeout, String url, List<Header> headers, boolean needSsCookie,
                                 boolean needCommonParams, MultipartData body, boolean trace) throws Exception {
        // Common params are added to the url before the connection opens; the request stays GET
        // unless a body is sent.
        HttpURLConnection conn = open(needCommonParams ? NetworkUtils.addCommonParams(url, true) : url, timeout, headers);
        if (body != null) {
            send(conn, body.data, body.contentType, null);
        }
        return read(conn, maxLength);
    }

    @Override
    public String postMultipart(int maxLength, int timeout, String url, List<NameValuePair> headers, boolean needCommonParams,
                                MultipartElement[] parts) throws Exception {
        // The boundary comes from the current nanoTime and is written as is between the parts.
        String boundary = "----girls" + System.nanoTime();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole body, file parts included, is assembled in memory before the connection opens,
        // so send can use a fixed length.
        for (MultipartElement part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(part.name).append('"');
            // File parts carry a filename and a content type that defaults to
            // application/octet-stream; plain parts carry only their name.
            if (part.file != null) {
                head.append("; filename=\"").append(part.file.getName()).append("\"\r\nContent-Type: ")
                        .append(part.contentType != null ? part.contentType : "application/octet-stream");
            }
            bos.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (part.file != null) {
                try (InputStream in = new FileInputStream(part.file)) {
                    // With maxBytes -1 and no listener, copy writes the whole file.
                    copy(in, bos, -1, 0, null, null);
                }
            } else {
                bos.write(String.valueOf(part.value).getBytes(StandardCharsets.UTF_8));
            }
            bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The closing boundary adds two trailing dashes after the last part.
        bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection conn = open(needCommonParams ? NetworkUtils.addCommonParams(url, true) : url, timeout, headers);
        send(conn, bos.toByteArray(), "multipart/form-data; boundary=" + boundary, null);
        return read(conn, maxLength);
    }

    @Override
    public String postData(int maxLength, int timeout, String url, byte[] data, String contentType, String contentEncoding) throws Exception {
        // No common params and no extra headers. contentEncoding is sent as Content-Encoding, so
        // data must already be encoded that way.
        HttpURLConnection conn = open(url, timeout, null);
        send(conn, data, contentType, contentEncoding);
        return read(conn, maxLength);
    }

    @Override
    public boolean downloadFile(int maxBytes, String url, String dir, String altDir, String name, ProgressListener<String> listener,
                                String key, TaskController controller, List<NameValuePair> headers, String[] realUrl, int[] outSize) throws Exception {
        // The strings are wrapped in StringBuffers for download. With no redirect handler,
        // redirects are left to HttpURLConnection's default following.
        return download(maxBytes, url, new StringBuffer(dir), altDir == null ? null : new StringBuffer(altDir), new StringBuffer(name),
                listener, key, controller, headers, realUrl, outSize, null);
    }

    @Override
    public boolean downloadFileWithRedirect(int maxBytes, String url, StringBuffer dir, StringBuffer altDir, StringBuffer name,
                                            ProgressListener<String> listener, String key, TaskController controller,
                                            List<NameValuePair> headers, String[] realUrl, int[] outSize,
                                            RedirectHandler redirectHandler) throws Exception {
        return download(maxBytes, url, dir, altDir, name, listener, key, controller, headers, realUrl, outSize, redirectHandler);
    }

    /**
     * Saves url to dir/name (altDir/name when dir can't be made). With a redirect handler each 3xx
     * answer is shown to it first; it may rewrite the path buffers. False when cancelled or larger
     * than maxBytes.
     */
    private boolean download(int maxBytes, String url, StringBuffer dir, StringBuffer altDir, StringBuffer name,
                             ProgressListener<String> listener, String key, TaskController controller,
                             List<NameValuePair> headers, String[] realUrl, int[] outSize, RedirectHandler redirectHandler) throws Exception {
        HttpURLConnection conn = open(url, -1, headers);
        // The handler sees at most five redirects. A connection opened after the fifth keeps
        // HttpURLConnection's default following.
        for (int hops = 0; redirectHandler != null && hops < 5; hops++) {
            // Has to be set before getResponseCode sends the request, or the handler would never
            // see a 3xx.
            conn.setInstanceFollowRedirects(false);
            int status = conn.getResponseCode();
            // Any answer that is not a 3xx, success or error, ends the walk; body judges it later.
            if (status < 300 || status >= 400) {
                break;
            }
            // Copies the status and every named header into an Apache response for the handler.
            // The null key, which holds the status line, is skipped.
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, conn.getResponseMessage());
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    for (String v : h.getValue()) {
                        response.addHeader(h.getKey(), v);
                    }
                }
            }
            BasicHttpContext context = new BasicHttpContext();
            if (!redirectHandler.isRedirectRequested(response, context)) {
                break;
            }
            URI next = new URI(conn.getURL().toString()).resolve(redirectHandler.getLocationURI(response, context));
            conn.disconnect();
            conn = open(next.toString(), -1, headers);
        }
        File folder = new File(dir.toString());
        // Falls back to altDir only when dir neither exists nor can be created. The result of
        // mkdirs on altDir is not checked, so a failure there shows up when the temp file is
        // opened.
        if (!folder.isDirectory() && !folder.mkdirs() && altDir != null) {
            folder = new File(altDir.toString());
            folder.mkdirs();
        }
        File target = new File(folder, name.toString());
        // The data goes to name.tmp and is renamed only on success, so target never exists
        // half-written.
        File tmp = new File(folder, name + ".tmp");
        boolean done;
        try (InputStream in = body(conn); OutputStream out = new FileOutputStream(tmp)) {
            if (realUrl != null && realUrl.length > 0) {
                // Records the url that actually answered, after any redirects, including those
                // HttpURLConnection followed by itself.
                realUrl[0] = conn.getURL().toString();
            }
            // getContentLength is -1 when the length is unknown, which turns progress off in copy.
            // The controller is consulted once the copy has ended; if the download was cancelled,
            // the file is discarded.
            done = copy(in, out, maxBytes, conn.getContentLength(), listener, key) && (controller == null || !controller.isCancelled());
        } finally {
            conn.disconnect();
        }
        // A failed rename is treated like a failed copy.
        if (done && tmp.renameTo(target)) {
            if (outSize != null && outSize.length > 0) {
                // The saved file's length in bytes, cast to int.
                outSize[0] = (int) target.length();
            }
            return true;
        }
        // Reached when the download was too large, cancelled or could not be renamed.
        tmp.delete();
        return false;
    }

    /** Copies in to out; false once more than maxBytes (when > 0) came. */
    private static boolean copy(InputStream in, OutputStream out, int maxBytes, int total, ProgressListener<String> listener, String key) throws IOException {
        byte[] buf = new byte[8192];
        // A long, so that a large stream cannot overflow the count before the check.
        long count = 0;
        int n;
        while ((n = in.read(buf)) > 0) {
            count += n;
            // For example, with maxBytes 10000 the second 8192-byte read brings count to 16384,
            // and false returns before that chunk is written; out keeps the first 8192 bytes.
            if (maxBytes > 0 && count > maxBytes) {
                return false;
            }
            out.write(buf, 0, n);
            if (listener != null && total > 0) {
                // The percentage is computed in long because count * 100 in int would overflow
                // past about 21 MB; for example, 4096 of 16384 bytes reports 25.
                listener.onProgress((int) (count * 100 / total), key);
            }
        }
        return true;
    }
}
