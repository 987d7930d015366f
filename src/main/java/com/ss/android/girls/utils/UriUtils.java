/*
 * Turns a Uri into a file path or address string based on its scheme. Schemeless and file URIs
 * give their path and http URIs their full text. Content URIs are resolved by querying the _data
 * column, first on the URI itself and then, if that yields nothing, on the external images table
 * by id. Any other scheme, or a null Uri, gives null.
 */
package com.ss.android.girls.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriUtils {
    public static ChangeQuickRedirect patchRedirect;

    public UriUtils() {
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Starts empty, so a content URI that neither query resolves comes back as an empty
        // string, not null.
        String result = "";
        Cursor cursor = null;
        if (PatchProxy.isSupport(new Object[]{context, contentUri}, (Object) null, patchRedirect, true, 2499, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, contentUri}, (Object) null, patchRedirect, true, 2499, new Class[]{Context.class, Uri.class}, String.class);
        } else if (null == contentUri) {
            return null;
        } else {
            String scheme = contentUri.getScheme();
            // Scheme checks are exact string matches, so for example "https" falls through to the
            // null branch.
            if (StringUtils.isEmpty(scheme) || "file".equals(scheme)) {
                return contentUri.getPath();
            } else if ("http".equals(scheme)) {
                return contentUri.toString();
            } else if (!"content".equals(scheme)) {
                return null;
            } else {
                String[] proj = new String[]{"_data"};

                // Any exception from this query is swallowed and leaves result as it was; the
                // cursor is closed in finally either way.
                try {
                    cursor = context.getContentResolver().query(contentUri, proj, (String) null, (String[]) null, (String) null);
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(0);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }

                }

                // Fall back to looking the id up in the external images table
                if (StringUtils.isEmpty(result)) {
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        String id = contentUri.getLastPathSegment();
                        // Handles ids of the form type:number, e.g. a last segment "image:42"
                        // splits to "42"; a segment without a colon is used whole.
                        if (!StringUtils.isEmpty(id) && id.contains(":")) {
                            id = id.split(":")[1];
                        }

                        String[] arg = new String[]{id};
                        // Selects the _data column of the row whose _id equals that id.
                        cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_id= ?", arg, (String) null);
                        if (cursor.moveToFirst()) {
                            result = cursor.getString(0);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e) {
                            }
                        }

                    }
                }

                return result;
            }
        }
    }
}
