/*
 * Plain holder for two version strings of the video stack, an engine version and a player version,
 * each null until its setter runs.
 */
package com.ss.android.girls.mi.videoplay.model.videolog;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoVersionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String engineVersion;
    private String playerVersion;

    public VideoVersionInfo() {
    }

    public String getEngineVersion() {
        return this.engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public String getPlayerVersion() {
        return this.playerVersion;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }
}
