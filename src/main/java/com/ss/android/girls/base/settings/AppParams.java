package com.ss.android.girls.base.settings;

import org.json.JSONObject;

/**
 * Default values passed to settings lookups.
 */
public interface AppParams {


    /**
     * Shared mutable instances: changing one changes the default for every caller.
     */
    JSONObject emptyDefaults = new JSONObject();

    JSONObject redBadgeArgsDefault = new JSONObject();


    JSONObject popWindowRuleDefault = new JSONObject();
}
