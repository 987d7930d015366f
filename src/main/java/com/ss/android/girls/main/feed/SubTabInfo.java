/*
 * Holds the description of one sub-tab: its title, list id, the Fragment class to show and that
 * fragment's argument Bundle, plus an event name. Only eventName can change after construction.
 */
package com.ss.android.girls.main.feed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SubTabInfo {
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_CUSTOM = 1;

    private String title;
    private int listId;
    private Class<? extends Fragment> fragmentClass;
    private Bundle arguments;
    /**
     * Set separately through setEventName, so it stays null until that is called.
     */
    private String eventName;

    public SubTabInfo(String title, int listId, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.listId = listId;
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public String getTitle() {
        return title;
    }

    public int getListId() {
        return listId;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
