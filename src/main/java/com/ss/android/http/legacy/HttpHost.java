package com.ss.android.http.legacy;

import com.ss.android.http.legacy.util.LangUtils;
import com.ss.android.http.legacy.util.TextBuffer;

import java.util.Locale;

public final class HttpHost implements Cloneable {
    protected final String hostName;
    /**
     * getHostName and toURI keep the original case; only equality and hashing use this copy.
     */
    protected final String lowerHostName;
    protected final int port;
    protected final String scheme;

    /**
     * A null host name throws. The port is not range-checked, and -1 means it is left out of the
     * URI.
     */
    public HttpHost(String hostname, int port, String scheme) {
        if (hostname == null) {
            throw new IllegalArgumentException("Host name may not be null");
        } else {
            this.hostName = hostname;
            this.lowerHostName = hostname.toLowerCase(Locale.ENGLISH);
            if (scheme != null) {
                this.scheme = scheme.toLowerCase(Locale.ENGLISH);
            } else {
                this.scheme = "http";
            }

            this.port = port;
        }
    }

    public String getHostName() {
        return this.hostName;
    }

    public int getPort() {
        return this.port;
    }

    public String getSchemeName() {
        return this.scheme;
    }

    public String toURI() {
        TextBuffer buffer = new TextBuffer(32);
        buffer.append(this.scheme);
        buffer.append("://");
        buffer.append(this.hostName);
        if (this.port != -1) {
            buffer.append(':');
            buffer.append(Integer.toString(this.port));
        }

        return buffer.toString();
    }

    @Override
    public String toString() {
        return this.toURI();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof HttpHost) {
            HttpHost that = (HttpHost) obj;
            // "Example.com" and "example.COM" are equal when the port and scheme match.
            return this.lowerHostName.equals(that.lowerHostName) && this.port == that.port && this.scheme.equals(that.scheme);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals compares, so equal hosts hash alike.
        int hash = 17;
        hash = LangUtils.hashCode(hash, this.lowerHostName);
        hash = LangUtils.hashCode(hash, this.port);
        hash = LangUtils.hashCode(hash, this.scheme);
        return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields; all are final Strings or an int, so the copy shares
        // them.
        return super.clone();
    }
}
