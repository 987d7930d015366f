// Stand-in for the outside library class com.ss.android.sharesdk.core.sharelet.ShareletType: members are added as the app's callers need them.
package com.ss.android.sharesdk.core.sharelet;

public class ShareletType {
}
