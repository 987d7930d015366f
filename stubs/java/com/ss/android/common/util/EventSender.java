// Stand-in for the outside library class com.ss.android.common.util.EventSender: members are added as the app's callers need them.
package com.ss.android.common.util;

public class EventSender {
    private static final EventSender INSTANCE = new EventSender();
    private String host;
    private boolean enabled;

    public static EventSender getInstance() {
        return INSTANCE;
    }

    /** The debug host ("host:port") events would be copied to; kept, nothing is sent. */
    public void setHost(String host) {
        this.host = host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
