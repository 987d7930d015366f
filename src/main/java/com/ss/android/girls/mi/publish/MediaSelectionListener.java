/*
 * Receives the result of a media pick: a cancel or a list of selected strings, plus a lookup from
 * an id to a path.
 */
package com.ss.android.girls.mi.publish;

import java.util.List;

public interface MediaSelectionListener {

    void onCancel();

    String getPathForId(long id);

    void onSelected(List<String> list);
}
