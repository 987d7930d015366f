// Stand-in for the outside library class com.ss.android.linkselector.LinkSelector: picks the
// fastest of several API hosts; the replacement server is the only host, so there is nothing to pick.
package com.ss.android.linkselector;

import android.content.Context;

public class LinkSelector {
    public static void init(Context context) {
    }
}
