// Stand-in for the outside library class com.ss.android.download.DownloadHelper: members are added as the app's callers need them.
package com.ss.android.download;

public class DownloadHelper {
}
