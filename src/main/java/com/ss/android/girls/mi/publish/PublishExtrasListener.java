/*
 * Receives a list of string pairs; both permission requests in PublishUiController take it as
 * their callback.
 */
package com.ss.android.girls.mi.publish;

import android.util.Pair;

import java.util.List;

public interface PublishExtrasListener {

    void onExtras(List<Pair<String, String>> list);
}
