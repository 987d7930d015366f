// Stand-in for the outside library class com.ss.ttpreloader.model.TTAVPreloaderConfig: members are added as the app's callers need them.
package com.ss.ttpreloader.model;

public class TTAVPreloaderConfig {
}
