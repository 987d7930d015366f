// Stand-in for the outside library class com.ss.ttpreloader.preloader.TTAVPreloader: members are added as the app's callers need them.
package com.ss.ttpreloader.preloader;

public class TTAVPreloader {
}
