// Stand-in for the outside push SDK class com.ss.android.pushmanager.client.PushClientManager: keeps the context and
// message config the app hands the push SDK; no push connection is made, so app config and location go nowhere.
package com.ss.android.pushmanager.client;

import android.content.Context;

import com.ss.android.common.AppContext;
import com.ss.android.newmedia.message.MessageConfig;
import com.ss.android.pushmanager.PushAppInfo;

public class PushClientManager {
    private static final PushClientManager sInstance = new PushClientManager();
    private Context context;
    private MessageConfig messageConfig;

    public static PushClientManager getInstance() {
        return sInstance;
    }

    public void init(Context context, PushAppInfo appInfo, MessageConfig messageConfig) {
        this.context = context.getApplicationContext();
        this.messageConfig = messageConfig;
    }

    public Context getContext() {
        return context;
    }

    public MessageConfig getMessageConfig() {
        return messageConfig;
    }

    public void updateAppConfig(Context context, AppContext appConfig) {
    }

    public void updateLocation(Context context, String location) {
    }
}
