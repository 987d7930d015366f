package com.ss.android.newmedia.message.config;

import android.content.Context;

import com.ss.android.newmedia.message.MessageConfig;
import com.ss.android.pushmanager.client.PushClientManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes the current device id and push host into the settings store the push SDK reads.
 */
public class MessageConfigHelper {
    public static void update(Context context) {
        MessageConfig config = PushClientManager.getInstance().getMessageConfig();
        if (config == null) {
            return;
        }
        Map<String, Object> settings = new HashMap<>();
        settings.put("device_id", config.getDeviceId());
        settings.put("push_host", config.getPushHost());
        config.saveSettings(context, settings);
    }
}
