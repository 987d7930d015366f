// Stand-in for the outside library class com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider: members are added as the app's callers need them.
package com.ss.android.pushmanager.setting;

public class PushMultiProcessSharedProvider {
}
