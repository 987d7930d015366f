// Stand-in for the outside library class com.ss.android.pushmanager.setting.PushSettings: members are added as the app's callers need them.
package com.ss.android.pushmanager.setting;

public class PushSettings {
}
