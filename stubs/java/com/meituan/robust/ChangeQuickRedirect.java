// Stand-in for the Robust hot-patch runtime's redirect type: no patch is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
