// Stand-in for the outside library class com.bytedance.ttnet.config.AppConfig: members are added as the app's callers need them.
package com.bytedance.ttnet.config;

public class AppConfig {
}
