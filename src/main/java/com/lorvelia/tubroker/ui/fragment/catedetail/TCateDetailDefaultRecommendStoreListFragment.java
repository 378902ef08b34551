/*
 * Category detail store list with filter type 0. Unlike its siblings it ignores
 * shouldRefreshFilter and reloads on every refresh event, each time under a new tag built from the
 * canonical class name and the current time in milliseconds.
 */
package com.lorvelia.tubroker.ui.fragment.catedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailDefaultStoreListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：默认推荐
 */
public class TCateDetailDefaultRecommendStoreListFragment extends TCateDetailBaseFragment
{

    /**
     * Tag of the latest refresh, handed to the base class by getChildTag; "tag" until the first
     * event.
     */
    private String latestTag="tag";

    public static TCateDetailDefaultRecommendStoreListFragment newInstance(String treeIdStr) {
        TCateDetailDefaultRecommendStoreListFragment defaultRecommendStoreListFragment = new TCateDetailDefaultRecommendStoreListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("treeIdStr",treeIdStr);
        defaultRecommendStoreListFragment.setArguments(bundle);
        return defaultRecommendStoreListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cur_filter_type = 0;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTRefreshCateDetailDefaultStoreListEvent(TRefreshCateDetailDefaultStoreListEvent event) {
        // The tag is replaced before refreshing, so getChildTag reports the newest request.
        latestTag = getClass().getCanonicalName() + String.valueOf(System.currentTimeMillis());
        refreshDataWithTag(latestTag);
    }

    @Override
    protected String getChildTag() {
        return latestTag;
    }
}
