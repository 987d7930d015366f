// Stand-in for the outside library class com.ss.android.pushmanager.PushAppInfo: members are added as the app's callers need them.
package com.ss.android.pushmanager;

public class PushAppInfo {
}
