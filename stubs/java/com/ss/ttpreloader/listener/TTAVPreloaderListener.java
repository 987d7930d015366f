// Stand-in for the outside library class com.ss.ttpreloader.listener.TTAVPreloaderListener: members are added as the app's callers need them.
package com.ss.ttpreloader.listener;

public class TTAVPreloaderListener {
}
