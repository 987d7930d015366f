/*
 * Gives the patch runtime the manager's patch list, with one Patch per PatchInfo that is named and
 * checked by its md5. A patch on disk counts as usable only when hashing the file gives that md5.
 */
package com.bytedance.ies.patch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ies.patch.model.PatchInfo;
import com.bytedance.ies.patch.util.PatchUtils;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Patches as the manager lists them, each kept in the cache folder under its md5; a patch counts when the file's
 * md5 matches.
 */
public class DefaultPatchManipulate extends PatchManipulate {
    private final PatchManager manager;

    public DefaultPatchManipulate(PatchManager manager) {
        this.manager = manager;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<>();
        // A null list from the manager yields an empty list, not null.
        List<PatchInfo> infos = manager.loadPatches();
        if (infos != null) {
            for (PatchInfo info : infos) {
                Patch patch = new Patch();
                patch.setName(info.getMd5());
                patch.setMd5(info.getMd5());
                patch.setUrl(info.getUrl());
                // The path is <cacheDir>/patch/<md5>.jar, so two infos with the same md5 share one
                // file.
                patch.setLocalPath(manager.getCacheDir() + File.separator + "patch" + File.separator + info.getMd5() + ".jar");
                patches.add(patch);
            }
        }
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        return TextUtils.equals(patch.getMd5(), PatchUtils.computeFileMd5(patch.getLocalPath()));
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // The short-circuit downloads only when the local file is absent or its hash differs.
        // Passing a null context works because verifyPatch never uses it.
        return verifyPatch(null, patch) || manager.downloadPatch(patch);
    }
}
