// Stand-in for the outside library class com.ss.android.common.stats.PageStats: members are added as the app's callers need them.
package com.ss.android.common.stats;

public class PageStats {
}
