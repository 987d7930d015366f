/*
 * A feed list for one explore list id, shown as a child of ExploreFragment. When created, it reads
 * the list id and the padding option from its arguments, pushes the list and the refresh spinner
 * below the sub tab bar, adds a ListScrollListener that passes scroll deltas to the parent, and
 * loads local data. The list id also serves as the feed type and as the list name in logged
 * events. The empty-state image and text are picked from the state code.
 */
package com.ss.android.girls.main.feed.explore;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.DimenUtils;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.base.BaseFeedFragment;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import org.json.JSONObject;

public class ExploreListFragment extends BaseFeedFragment {
    private int listId=0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        // When the keys are missing, list_id defaults to 1 and padding is turned on.
        listId=bundle.getInt("list_id", 1);
        boolean needPadding=bundle.getBoolean("need_padding",true);

        super.onActivityCreated(savedInstanceState);

        // recyclerView and refreshLayout are used only after super.onActivityCreated has run.
        recyclerView.addOnScrollListener(scrollListener2);

        int padding=0;
        if(needPadding) {
            padding=(int) DimenUtils.dipToPx(getActivity(),40);
        }
        // With clipping to padding turned off, items scroll up into the 40dp top area instead of
        // being cut off at it.
        recyclerView.setPadding(0, padding, 0, 0);
        recyclerView.setClipToPadding(false);

        // The density is truncated to an int: at 2.75 it becomes 2, so the 110 px padding gives an
        // offset of 110 + 128 = 238, and the spinner moves from 110 to 238.
        int density=(int)Resources.getSystem().getDisplayMetrics().density;
        int offset=padding+64*density;
        refreshLayout.setProgressViewOffset(false,padding,offset);

        loadLocal();
        pendingRefreshDone = true;
    }

    public void scrollToTopAndRefresh(){
        // Does nothing while the refresh layout is not visible; otherwise it jumps to the top,
        // shows the spinner and starts a load.
        if(refreshLayout.getVisibility()==View.VISIBLE) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);

            loadMore();
        }
    }

    @Override
    public int getFeedType() {
        return listId;
    }

    @Override
    public int getLoadType() {
        return 1;
    }

    @Override
    public void onVideoPaused(long playTime) {
        super.onVideoPaused(playTime);

        // Logs the play time as a stay in this list, named by its source name; exceptions are
        // ignored.
        try {
            JSONObject obj=new JSONObject();
            obj.put("list_name",SourceNameUtils.getSourceNameOrEmpty(listId));
            obj.put("stay_time",playTime);
            AppLogProxy.getInstance().onEvent("stay_list",obj);
        }catch (Exception e){}
    }

    @Override
    public int getEmptyImageRes(int state) {
        int resId;
        // State 1 gets the network icon, states 2 to 4 the error icon, and 0 and all other states
        // the plain empty icon; getEmptyTextRes maps the text the same way.
        switch (state){
            case 1:
                resId=R.drawable.ic_empty_internet;
                break;
            case 2:
            case 3:
            case 4:
                resId=R.drawable.ic_empty_error;
                break;
            case 0:
                resId=R.drawable.ic_empty;
                break;
            default:
                resId=R.drawable.ic_empty;
        }
        return resId;
    }

    @Override
    public int getEmptyTextRes(int state) {
        int resId;
        switch (state){
            case 1:
                resId=R.string.empty_network;
                break;
            case 2:
            case 3:
            case 4:
                resId=R.string.empty_error;
                break;
            case 0:
                resId=R.string.empty_no_more;
                break;
            default:
                resId=R.string.empty_no_more;
        }
        return resId;
    }

    private RecyclerView.OnScrollListener scrollListener2 = new ListScrollListener(this);
}
