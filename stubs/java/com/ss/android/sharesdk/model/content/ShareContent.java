// Stand-in for the outside library class com.ss.android.sharesdk.model.content.ShareContent: members are added as the app's callers need them.
package com.ss.android.sharesdk.model.content;

public class ShareContent {
}
