/*
 * Classifies a single code point as emoji-like using fixed ranges.
 */
package com.ss.android.girls.utils;

public class EmojiUtils {

    public static boolean isEmojiCodePoint(int codePoint) {
        // The first clause also accepts control characters other than NUL, tab, LF and CR, plus
        // surrogates 0xD800 to 0xDFFF, so a lone UTF-16 surrogate counts; 'A' (0x41) gives false.
        return ((codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) && (codePoint != 0xD) && (codePoint < 0x10000) && ((codePoint < 0x20) || (codePoint > 0xD7FF)) && ((codePoint < 0xE000) || (codePoint > 0xFFFD)))
                || (codePoint == 0x00A9) || (codePoint == 0x00AE) || (codePoint == 0x2122) || (codePoint == 0x3030)
                || ((codePoint >= 0x25B6) && (codePoint <= 0x27BF))
                || (codePoint == 0x2328)
                || ((codePoint >= 0x23E9) && (codePoint <= 0x23FA))
                || ((codePoint >= 0x1F000) && (codePoint <= 0x1FFFF))
                || ((codePoint >= 0x2702) && (codePoint <= 0x27B0));
    }
}
