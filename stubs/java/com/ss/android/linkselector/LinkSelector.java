// Stand-in for the outside library class com.ss.android.linkselector.LinkSelector: members are added as the app's callers need them.
package com.ss.android.linkselector;

public class LinkSelector {
}
