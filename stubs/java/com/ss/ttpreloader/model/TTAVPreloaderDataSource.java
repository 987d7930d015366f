// Stand-in for the outside library class com.ss.ttpreloader.model.TTAVPreloaderDataSource: members are added as the app's callers need them.
package com.ss.ttpreloader.model;

/**
 * Gives the preloader the play-info API URL of a video id.
 */
public interface TTAVPreloaderDataSource {
    String apiForFetcher(String videoId);
}
