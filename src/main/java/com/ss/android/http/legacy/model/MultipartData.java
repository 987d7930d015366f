/*
 * Holds a request body as bytes plus a content type; form() encodes pairs into a UTF-8 url-encoded
 * body.
 */
package com.ss.android.http.legacy.model;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A request body: its bytes and content type. form() builds an url-encoded form.
 */
public class MultipartData {
    public final byte[] data;
    public final String contentType;

    public MultipartData(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }

    /**
     * Pairs are joined as name=value with '&', each side passed through Uri.encode; a null value
     * becomes empty, so [a="x y", b=null] gives "a=x%20y&b=". A null list gives an empty body.
     */
    public static MultipartData form(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(Uri.encode(p.getName())).append('=').append(Uri.encode(p.getValue() == null ? "" : p.getValue()));
            }
        }
        return new MultipartData(sb.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded; charset=UTF-8");
    }
}
