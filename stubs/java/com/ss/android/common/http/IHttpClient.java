// Stand-in for the outside library interface com.ss.android.common.http.IHttpClient: the transport
// contract NetworkUtils hands its requests to (the app installs HttpAdapterClient).
package com.ss.android.common.http;

import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.TaskController;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.model.MultipartData;
import com.ss.android.http.legacy.model.NameValuePair;

import java.util.List;

import org.apache.http.client.RedirectHandler;

public interface IHttpClient {
    /** GET when body is null, else POST of body; maxLength <= 0 means no limit, timeout < 0 the default. */
    String executeRequest(int maxLength, int timeout, String url, List<Header> headers, boolean needSsCookie,
                          boolean needCommonParams, MultipartData body, boolean trace) throws Exception;

    String postMultipart(int maxLength, int timeout, String url, List<NameValuePair> headers, boolean needCommonParams,
                         MultipartElement[] parts) throws Exception;

    String postData(int maxLength, int timeout, String url, byte[] data, String contentType, String contentEncoding) throws Exception;

    boolean downloadFile(int maxBytes, String url, String dir, String altDir, String name, ProgressListener<String> listener,
                         String key, TaskController controller, List<NameValuePair> headers, String[] realUrl, int[] outSize) throws Exception;

    boolean downloadFileWithRedirect(int maxBytes, String url, StringBuffer dir, StringBuffer altDir, StringBuffer name,
                                     ProgressListener<String> listener, String key, TaskController controller,
                                     List<NameValuePair> headers, String[] realUrl, int[] outSize, RedirectHandler redirectHandler) throws Exception;
}
