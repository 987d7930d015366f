package com.ss.android.saveu.plugin;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One resource to download: its url (then the backup urls in turn), the directory and file name it is saved as,
 * whether only Wi-Fi may be used, the conditions under which it is already up to date, and the listener.
 * Requests with the same key stand for the same resource: one download at a time, one temp file.
 */
public class DownloadRequest {
    private String url;
    private String directory;
    private String fileName;
    private boolean wifiOnly;
    private JSONArray backupUrls;
    private String key;
    private final List<UpdateCondition> updateConditions = new ArrayList<UpdateCondition>();
    private DownloadListener listener;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public JSONArray getBackupUrls() {
        return backupUrls;
    }

    public String getKey() {
        return key;
    }

    public List<UpdateCondition> getUpdateConditions() {
        return updateConditions;
    }

    public DownloadListener getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadRequest && Objects.equals(key, ((DownloadRequest) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder directory(String directory) {
            request.directory = directory;
            return this;
        }

        public Builder fileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public Builder wifiOnly(boolean wifiOnly) {
            request.wifiOnly = wifiOnly;
            return this;
        }

        public Builder backupUrls(JSONArray backupUrls) {
            request.backupUrls = backupUrls;
            return this;
        }

        public Builder key(String key) {
            request.key = key;
            return this;
        }

        public Builder addUpdateCondition(UpdateCondition condition) {
            request.updateConditions.add(condition);
            return this;
        }

        public Builder listener(DownloadListener listener) {
            request.listener = listener;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
