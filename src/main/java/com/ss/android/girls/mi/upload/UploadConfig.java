/*
 * Process-wide upload settings held in mutable static fields, each null until assigned.
 */
package com.ss.android.girls.mi.upload;

public class UploadConfig {
    public static String accessToken;
    public static String bucket;
    public static String uploadHost;
    public static String uploadPath;
}
