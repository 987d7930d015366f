package com.ss.android.http.legacy;

import com.ss.android.http.legacy.model.NameValuePair;

/**
 * A request or response header.
 */
public class Header extends NameValuePair {
    public Header(String name, String value) {
        super(name, value);
    }
}
