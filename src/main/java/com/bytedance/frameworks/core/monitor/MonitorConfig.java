/*
 * Static accessors that forward to a single Config implementation, here DefaultConfig, which
 * supplies a threshold of 120, a query limit of 100 and no default header.
 */
package com.bytedance.frameworks.core.monitor;

import org.json.JSONObject;

public class MonitorConfig {
    /**
     * Every static getter forwards to this instance.
     */
    private static Config impl = new DefaultConfig();

    public static int getDefaultThreshold() {
        return impl.getDefaultThreshold();
    }

    public static int getQueryLimit() {
        return impl.getQueryLimit();
    }

    public static JSONObject getDefaultHeader() {
        return impl.getDefaultHeader();
    }

    public interface Config {
        public int getDefaultThreshold();

        public int getQueryLimit();

        public JSONObject getDefaultHeader();
    }

    public static class DefaultConfig implements Config {
        @Override
        public int getDefaultThreshold() {
            return 120;
        }

        @Override
        public int getQueryLimit() {
            return 100;
        }

        @Override
        public JSONObject getDefaultHeader() {
            return null;
        }
    }
}
