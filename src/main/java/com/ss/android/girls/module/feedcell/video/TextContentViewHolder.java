/*
 * Shows a TextCell's title and summary. Each view is hidden when its text is empty, and any tap
 * opens the detail page.
 */
package com.ss.android.girls.module.feedcell.video;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.girls.mi.feedcell.cells.TextCell;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.feedcell.R;

public class TextContentViewHolder extends FeedCellViewHolder {
    private TextView titleView;
    private TextView contentView;

    public TextContentViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void onInit() {
        titleView = (TextView) itemView.findViewById(R.id.title);
        contentView = (TextView) itemView.findViewById(R.id.content);
        // The item itself and both text views share one listener, so a tap anywhere on the item
        // can open the detail page.
        itemView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        contentView.setOnClickListener(clickListener);

    }

    @Override
    public void onBindCell(BaseCell cellData) {
        if(cellData instanceof TextCell){
            TextCell textCell = (TextCell) cellData;
            String title = textCell.getText();
            String content = textCell.getSummary();
            // A recycled holder may have hidden this view earlier, so visibility is set on both
            // branches. GONE also removes the view's space.
            if(!TextUtils.isEmpty(title)){
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }else{
                titleView.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(content)){
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }else{
                contentView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return 2;
    }

    @Override
    public void onItemClick(View v) {
        int id = v.getId();
        // Only the ids root, title and content open the detail page. Other views are ignored.
        if(id == R.id.root || id == R.id.title || id == R.id.content){
            openDetail(0, false, 0);
        }
    }

    public static int getLayoutId5(){
        return R.layout.item_text_content;
    }
}
