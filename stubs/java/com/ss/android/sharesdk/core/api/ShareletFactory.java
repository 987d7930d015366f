// Stand-in for the outside library class com.ss.android.sharesdk.core.api.ShareletFactory: members are added as the app's callers need them.
package com.ss.android.sharesdk.core.api;

public class ShareletFactory {
}
