// Stand-in for the outside library class com.ss.android.message.util.UrlBuilder: members are added as the app's callers need them.
package com.ss.android.message.util;

public class UrlBuilder {
}
