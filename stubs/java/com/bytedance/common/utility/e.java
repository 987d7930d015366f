// Stand-in for the outside library interface com.bytedance.common.utility.e: a screen that can show
// a short message to the user.
package com.bytedance.common.utility;

public interface e {
    /** Shows message; type tells the kind of message. */
    void a(int type, String message);

    /** Shows message with an icon, for a time in ms, at a vertical offset. */
    void a(int iconId, String message, int durationMs, int offsetY);
}
