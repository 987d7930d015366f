package com.bytedance.ies.patch;

import com.bytedance.ies.patch.model.PatchInfo;

import java.util.List;

/**
 * description: 列表获取
 */

public abstract class PatchFetcher {
    /**
     * 获取patch 列表
     *
     * @return patch 列表
     * @throws Exception 获取失败
     */
    public abstract List<PatchInfo> fetchPatchList() throws Exception;
}
