package com.ss.android.share.core.api;

/**
 * The channels a share can go to. handlerClass is the sharer interface a channel's sharers
 * implement; the registry offers a channel only to registries of that interface.
 */
public enum ShareChannel {
    WEIXIN(Sharelet.class),
    WEIXIN_MOMENTS(Sharelet.class),
    QQ(Sharelet.class),
    QZONE(Sharelet.class),
    WEIBO(Sharelet.class);

    public final Class<?> handlerClass;

    ShareChannel(Class<?> handlerClass) {
        this.handlerClass = handlerClass;
    }
}
