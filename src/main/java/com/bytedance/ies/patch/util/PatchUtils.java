/*
 * Provides the text encoding behind patch storage: joining PatchInfo strings with a delimiter,
 * splitting them back, and computing a lowercase file MD5 to compare with PatchInfo.getMd5.
 */
package com.bytedance.ies.patch.util;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.ies.patch.model.PatchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatchUtils {
    public static String joinPatches(List<PatchInfo> patches, String delimiter) {
        int i;
        // A null or empty list, or an empty delimiter, gives "" instead of null.
        if (patches == null || patches.isEmpty() || TextUtils.isEmpty(delimiter)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size2 = patches.size();
        for (i = 0; i < size2; i++) {
            if (patches.get(i) != null) {
                // The delimiter is placed before every non-null entry except index 0, so a null
                // first entry leaves a leading delimiter, e.g. [null, a] gives ";a"; parsePatches
                // skips that empty piece.
                if (i != 0) {
                    sb.append(delimiter);
                }
                sb.append(patches.get(i).toString());
            }
        }
        return sb.toString();
    }

    public static List<PatchInfo> parsePatches(String patchStr, String delimiter) {
        List<PatchInfo> patches = new ArrayList<>();
        if (!TextUtils.isEmpty(patchStr)) {
            // split takes a regular expression; ";" matches itself literally, and trailing empty
            // pieces are dropped.
            String[] patchArray = patchStr.split(delimiter);
            if (patchArray != null) {
                for (String str : patchArray) {
                    if (!TextUtils.isEmpty(str)) {
                        patches.add(new PatchInfo(str));
                    }
                }
            }
        }
        return patches;
    }

    public static String computeFileMd5(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                String md5 = DigestUtils.fileMd5(file);
                if (!TextUtils.isEmpty(md5)) {
                    // Lowercased to match getMd5; an empty path, a missing file, a directory or an
                    // empty digest all give null.
                    return md5.toLowerCase();
                }
            }
        }
        return null;
    }
}
