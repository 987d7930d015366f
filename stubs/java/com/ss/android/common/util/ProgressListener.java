// Stand-in for the outside library interface com.ss.android.common.util.ProgressListener: download progress callback.
package com.ss.android.common.util;

public interface ProgressListener<T> {
    void onProgress(int percent, T tag);
}
