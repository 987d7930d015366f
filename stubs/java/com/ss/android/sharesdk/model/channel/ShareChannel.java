// Stand-in for the outside library class com.ss.android.sharesdk.model.channel.ShareChannel: members are added as the app's callers need them.
package com.ss.android.sharesdk.model.channel;

public class ShareChannel {
}
