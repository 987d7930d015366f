// Stand-in for the outside library class com.ss.android.common.http.MultipartElement: one part of a
// multipart/form-data body (a text value or a file).
package com.ss.android.common.http;

import java.io.File;

public class MultipartElement {
    public final String name;
    public final String value;
    public final File file;
    public final String contentType;

    public MultipartElement(String name, String value) {
        this(name, value, null, null);
    }

    public MultipartElement(String name, File file, String contentType) {
        this(name, null, file, contentType);
    }

    private MultipartElement(String name, String value, File file, String contentType) {
        this.name = name;
        this.value = value;
        this.file = file;
        this.contentType = contentType;
    }
}
