// Stand-in for the outside library class com.ss.android.download.util.MemoryCache: members are added as the app's callers need them.
package com.ss.android.download.util;

public class MemoryCache {
}
