/*
 * Persists the patch list as one string in a private SharedPreferences file, joining each patch's
 * text form with semicolons, and parses it back into PatchInfo objects. Both methods throw
 * NullPointerException for a null context.
 */
package com.bytedance.ies.patch.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ies.patch.model.PatchInfo;
import com.bytedance.ies.patch.util.PatchUtils;

import java.util.List;

public class PatchStorage {
    private static final String KEY_PATCH = "patch_key";
    private static final String PREF_FILE_NAME = "ies_patch";
    private static final String SEMICOLON = ";";

    public static void savePatches(Context context, List<PatchInfo> patches) {
        if (context == null) {
            throw new NullPointerException("Context could not be null");
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE_NAME, 0).edit();
        String encode = PatchUtils.joinPatches(patches, SEMICOLON);
        if (encode == null) {
            encode = "";
        }
        editor.putString(KEY_PATCH, encode);
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads in this process.
        editor.apply();
    }

    public static List<PatchInfo> loadPatches(Context context) {
        if (context != null) {
            // When nothing is saved the default "" yields an empty list, never null.
            return PatchUtils.parsePatches(context.getSharedPreferences(PREF_FILE_NAME, 0).getString(KEY_PATCH, ""), SEMICOLON);
        }
        throw new NullPointerException("Context could not be null");
    }
}
