// Stand-in for the outside library class com.ss.android.common.applog.ErrorClassifier: members are added as the app's callers need them.
package com.ss.android.common.applog;

public class ErrorClassifier {
}
