package com.bytedance.frameworks.plugin.dependency;

/**
 * What the host knows of one plugin: its version.
 */
public class BaseAttribute {
    public int mVersionCode;
}
