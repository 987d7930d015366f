/*
 * Service interface carrying a ServiceModule annotation that names its module class and package.
 * isSupported checks an int, and createCell inflates a CellViewHolder for that int. setActions
 * hands over the FeedCellActions the cells use.
 */
package com.ss.android.girls.mi.feedcell;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bytedance.ies.sm.service.ServiceModule;
import com.ss.android.girls.module.cellbase.CellViewHolder;

@ServiceModule(moduleClass = "com.ss.android.girls.module.feedcell.FeedCellModule", packageName = "com.ss.android.girls.module.feedcell")
public interface FeedCellFactory {
    CellViewHolder createCell(Activity activity, LayoutInflater layoutInflater, ViewGroup viewGroup, int i);

    boolean isSupported(int i);

    void setActions(FeedCellActions feedCellActions);
}
