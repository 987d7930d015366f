package com.bytedance.ies.patch;

import com.meituan.robust.Patch;

/**
 * description: patch状态通知回调
 */

public interface PatchCallback {

    /**
     * patch下载状态通知
     * 0  下载中
     * 1  下载成功
     * 2  下载失败
     *
     * @param status   状态
     * @param identify 补丁 md5
     */
    void notifyProgress(int status, String identify);

    /**
     * 状态信息输出
     *
     * @param info 信息
     */
    void notifyLog(String info);

    /**
     * 补丁是否加载成功
     * 单个补丁维度
     *
     * @param success 是否成功
     * @param patch   patch
     */
    void notifyApplied(boolean success, Patch patch);
}
