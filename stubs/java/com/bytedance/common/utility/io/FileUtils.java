// Stand-in for the outside library class com.bytedance.common.utility.io.FileUtils: members are added as the app's callers need them.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {
    /**
     * Copies srcPath into dstFolder (created if missing) under dstName; false when anything fails.
     */
    public static boolean copyFile(String srcPath, String dstFolder, String dstName) {
        File folder = new File(dstFolder);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(new File(folder, dstName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
