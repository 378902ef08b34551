/*
 * Category detail store list with filter type 3, created from a category id JSON string. Its
 * refresh event reloads only while shouldRefreshFilter is raised by creation or a filter change,
 * and clears the flag first, so repeated events cause a single reload.
 */
package com.lorvelia.tubroker.ui.fragment.catedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailComprehensionStoreListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TCateDetailComprehensionRecommendStoreListFragment extends TCateDetailBaseFragment
{

    public static TCateDetailComprehensionRecommendStoreListFragment newInstance(String treeIdStr) {
        TCateDetailComprehensionRecommendStoreListFragment comprehensionRecommendStoreListFragment = new TCateDetailComprehensionRecommendStoreListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("treeIdStr",treeIdStr);
        comprehensionRecommendStoreListFragment.setArguments(bundle);
        return comprehensionRecommendStoreListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, replacing the base value of 1.
        cur_filter_type = 3;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTRefreshCateDetailComprehensionStoreListEvent(TRefreshCateDetailComprehensionStoreListEvent event) {
        if (shouldRefreshFilter) {
            shouldRefreshFilter = false;
            refreshData();
        }
    }
}
