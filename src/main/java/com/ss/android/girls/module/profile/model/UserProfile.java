/*
 * Plain holder for a profile's state: a logged-in flag, a user id and a list of User items, with
 * no validation.
 */
package com.ss.android.girls.module.profile.model;

import com.ss.android.girls.mi.profile.model.User;

import java.util.List;

public class UserProfile {
    private boolean loggedIn;
    private long userId;
    /**
     * Stored and returned as the same reference, so callers that change the list change this
     * profile; it is null until set.
     */
    private List<User> items;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<User> getItems() {
        return items;
    }

    public void setItems(List<User> items) {
        this.items = items;
    }
}
