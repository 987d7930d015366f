// Stand-in for the outside library class com.ss.android.pushmanager.client.PushClientManager: members are added as the app's callers need them.
package com.ss.android.pushmanager.client;

public class PushClientManager {
}
