/*
 * Holder for a plain divider row. It only looks up its divider view and binds no data.
 */
package com.ss.android.girls.module.feedcell.video;

import android.app.Activity;
import android.view.View;

import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.feedcell.R;

public class DividerViewHolder extends FeedCellViewHolder {

    private View dividerView;

    public DividerViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void onInit() {
        dividerView = itemView.findViewById(R.id.divider);
    }

    /**
     * Intentionally empty: the divider does not depend on cell content.
     */
    @Override
    public void onBindCell(BaseCell cellData) {

    }

    @Override
    public int getLayoutId() {
        // Matches the entry 4 in ViewTypeRegistry. getLayoutId3 supplies the layout resource.
        return 4;
    }

    public static int getLayoutId3() {
        return R.layout.item_divider;
    }

}
