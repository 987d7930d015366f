package com.bytedance.frameworks.plugin.helper;

import android.content.Context;

import com.bytedance.frameworks.plugin.HostContextHolder;
import com.bytedance.frameworks.plugin.utils.ReflectionFieldUtils;

/**
 * Gives a context the host's package name back after a plugin install changed it.
 */
public class BaseContextPatcher {
    public static void patch(Context base) throws IllegalAccessException {
        String hostPackageName = HostContextHolder.getAppContext().getOpPackageName();
        ReflectionFieldUtils.writeField(base, "mBasePackageName", hostPackageName);
        ReflectionFieldUtils.writeField(base, "mOpPackageName", hostPackageName);
    }
}
