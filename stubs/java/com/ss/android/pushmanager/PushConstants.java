// Stand-in for the outside push SDK class com.ss.android.pushmanager.PushConstants: the push server's addresses.
package com.ss.android.pushmanager;

public class PushConstants {
    /** Form POST of register_data (device id, push senders and their results). */
    public static final String REGISTER_RESULT_URL = "https://push.example/cloudpush/update_sender/";
}
