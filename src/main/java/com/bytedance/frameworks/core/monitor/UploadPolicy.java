/*
 * Static gate that returns false for null data or when no Policy is set, and otherwise returns
 * true when the policy uploads everything or accepts this data string.
 */
package com.bytedance.frameworks.core.monitor;

public class UploadPolicy {
    private static Policy policy;

    public static boolean shouldUpload(String data) {
        boolean allowed = false;

        if (data == null || policy == null) {
            return allowed;
        }

        // isUploadAllowed is only consulted when isUploadAll is false.
        if (policy.isUploadAll()) {
            allowed = true;
        } else if (policy.isUploadAllowed(data)) {
            allowed = true;
        }

        return allowed;
    }

    public interface Policy {
        public boolean isUploadAll();

        public boolean isUploadAllowed(String data);
    }
}
