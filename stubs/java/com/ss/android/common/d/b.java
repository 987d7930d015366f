// Stand-in for the outside library class com.ss.android.common.d.b (the cached location lookup
// TTNet asks for): no location service here, so there is no address.
package com.ss.android.common.d;

import android.content.Context;
import android.location.Address;

public class b {
    private static final b INSTANCE = new b();

    public static b a(Context context) {
        return INSTANCE;
    }

    public Address b() {
        return null;
    }
}
