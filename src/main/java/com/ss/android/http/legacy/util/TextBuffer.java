/*
 * Wraps a StringBuilder. The capacity is only a starting size that grows as text is appended, and
 * toString returns everything appended so far.
 */
package com.ss.android.http.legacy.util;

/**
 * A growable character buffer.
 */
public final class TextBuffer {
    private final StringBuilder buffer;

    public TextBuffer(int capacity) {
        buffer = new StringBuilder(capacity);
    }

    public void append(String str) {
        buffer.append(str);
    }

    public void append(char ch) {
        buffer.append(ch);
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
