// Stand-in for the outside library class com.ss.android.common.config.AppConfig: members are added as the app's callers need them.
package com.ss.android.common.config;

public class AppConfig {
}
