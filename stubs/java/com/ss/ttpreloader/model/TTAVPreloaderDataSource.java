// Stand-in for the outside library class com.ss.ttpreloader.model.TTAVPreloaderDataSource: members are added as the app's callers need them.
package com.ss.ttpreloader.model;

public class TTAVPreloaderDataSource {
}
