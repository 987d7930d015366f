// Stand-in for the outside library class com.ss.android.pushmanager.client.MessageAppManager: members are added as the app's callers need them.
package com.ss.android.pushmanager.client;

public class MessageAppManager {
}
