/*
 * Hosts one child list fragment at a time and switches between them when onViewAttached receives a
 * sub tab, passing its own visibility hint on to the current child. It times how long the tab is
 * visible, using setUserVisibleHint together with onResume and onPause, and logs that time as a
 * stay event. Scroll deltas from child lists arrive through updateTabBarOffset, which adds them up
 * into an offset limited to the sub tab height and sends changes to the activity's
 * TabScrollCallback. The height is loaded in onActivityCreated, so until then subTabHeight is 0
 * and every offset is clamped to 0.
 */
package com.ss.android.girls.main.feed.explore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ies.uikit.base.BaseFragment;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.SubTabInfo;
import com.ss.android.girls.main.feed.TabScrollCallback;
import com.ss.android.girls.main.feed.base.FeedListener;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import org.json.JSONObject;

public class ExploreFragment extends BaseFragment implements FeedListener {
    protected boolean userVisible;
    protected long visibleStartTime;
    protected long visibleEndTime;

    private float scrollOffset;
    private int subTabHeight;

    private Fragment childFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        if(bundle!=null){
            // The index defaults to -1 when absent, so the fragment is registered only when it was
            // given a non-negative index and the activity implements TabScrollCallback.
            int index=bundle.getInt("fragment_index",-1);
            if(index>=0&&getActivity() instanceof TabScrollCallback){
                ((TabScrollCallback)getActivity()).registerFeedPage(index,this);
            }
        }

        super.onActivityCreated(savedInstanceState);

        loadSubTabHeight();
    }

    public void reportStayTime(long stayTime) {
        try{
            JSONObject obj=new JSONObject();
            obj.put("tab_name","discovery");
            obj.put("stay_time",stayTime);
            AppLogProxy.getInstance().onEvent("stay_tab",obj);
        }catch (Exception e){}
    }

    @Override
    public void onDataCleared() {
        // Acts only when the current child is an ExploreListFragment: the list jumps to the top
        // and refreshes, and the activity puts the sub tab bar back at position 0.
        if(childFragment instanceof ExploreListFragment){
            ((ExploreListFragment) childFragment).scrollToTopAndRefresh();
            ((TabScrollCallback)getActivity()).scrollSubTab(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(childFragment!=null){
            childFragment.setUserVisibleHint(isVisibleToUser);
        }

        // Times are recorded only on a change of visibility, so repeated calls with the same value
        // leave the start and end times alone.
        if(!userVisible&&isVisibleToUser) {
            visibleStartTime = System.currentTimeMillis();
        }
        else if(userVisible&&!isVisibleToUser) {
            visibleEndTime = System.currentTimeMillis();
        }

        if(userVisible&&!isVisibleToUser){
            // For example, a start of 1000 ms and a hide at 4000 ms report a stay of 3000 ms.
            reportStayTime(visibleEndTime-visibleStartTime);
        }

        userVisible=isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting the start here means the next reported stay leaves out the time the fragment
        // spent paused.
        visibleStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();

        visibleEndTime = System.currentTimeMillis();

        // A stay is reported at pause only while the tab is user-visible, measured from the last
        // resume or the last time it became visible.
        if(userVisible){
            reportStayTime(visibleEndTime-visibleStartTime);
        }
    }

    // moves the sub tab bar by the scroll delta, kept within [0, subTabHeight]
    public void updateTabBarOffset(int dy){
        // Example: with scrollOffset 30, subTabHeight 120 and dy 100, the sum 130 is clamped to
        // 120; a later dy of 20 gives 120 again, which matches the stored value, so no call is
        // made.
        float offset=scrollOffset;
        offset=offset+dy;
        if(offset<0){
            offset=0;
        }
        else if(offset>subTabHeight) {
            offset=subTabHeight;
        }

        if(scrollOffset!=offset) {
            ((TabScrollCallback)getActivity()).scrollSubTab((int)offset);
            scrollOffset=offset;
        }
    }



    private void loadSubTabHeight(){
        subTabHeight=getResources().getDimensionPixelSize(R.dimen.sub_tab_height);
    }

    @Override
    public void onViewAttached(SubTabInfo tabInfo) {
        FragmentManager manager=getChildFragmentManager();

        Fragment oldFragment=childFragment;

        // Child fragments are tagged with their list id, so going back to a tab reuses the
        // fragment already added and does not create a new one.
        Fragment newFragment=manager.findFragmentByTag(Integer.toString(tabInfo.getListId()));
        // When the found fragment is already the current child, nothing changes and no enter_list
        // event is logged.
        if(childFragment==null||childFragment!=newFragment){
            boolean isOldAdded=false;
            if(newFragment==null){
                newFragment=Fragment.instantiate(getActivity(),tabInfo.getFragmentClass().getName(),tabInfo.getArguments());
            }
            else {
                isOldAdded=true;
            }

            FragmentTransaction transaction=manager.beginTransaction();

            // Hiding the old child and clearing its hint keeps visibility tracking in the children
            // in line with the selected tab.
            if(oldFragment!=null){
                transaction.hide(oldFragment);
                oldFragment.setUserVisibleHint(false);
            }

            // A fragment found by tag is already in the container and only needs showing; a newly
            // created one is added under its list id tag so the next lookup finds it.
            if(isOldAdded) {
                transaction.show(newFragment);
            }
            else {
                transaction.add(R.id.fragment_container, newFragment, Integer.toString(tabInfo.getListId()));
            }
            newFragment.setUserVisibleHint(true);
            transaction.commit();
            childFragment=newFragment;

            // Logs entering the list, using its source name; any exception while building or
            // sending the event is ignored.
            try {
                JSONObject obj=new JSONObject();
                obj.put("list_name", SourceNameUtils.getSourceNameOrEmpty(tabInfo.getListId()));
                AppLogProxy.getInstance().onEvent("enter_list",obj);
            }catch (Exception e){}
        }

    }
}
