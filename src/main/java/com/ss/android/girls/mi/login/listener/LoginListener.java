/*
 * Callback that receives the numeric user id once a login completes.
 */
package com.ss.android.girls.mi.login.listener;

public interface LoginListener {
    void onLogin(long userId);
}
