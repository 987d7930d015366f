// Stand-in for the outside library class com.crashlytics.android.Crashlytics: members are added as the app's callers need them.
package com.crashlytics.android;

public class Crashlytics {
}
