package com.ss.android.girls.share.channel;

/**
 * Invoked once per performShare, with the same result that call returns.
 */
public interface ShareCallback {
    /**
     * 分享状态信息回调
     *
     * @param success 是否分享成功
     */
    void onResult(boolean success);
}
