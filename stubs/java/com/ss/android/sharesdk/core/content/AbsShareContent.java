// Stand-in for the outside library class com.ss.android.sharesdk.core.content.AbsShareContent: members are added as the app's callers need them.
package com.ss.android.sharesdk.core.content;

public class AbsShareContent {
}
