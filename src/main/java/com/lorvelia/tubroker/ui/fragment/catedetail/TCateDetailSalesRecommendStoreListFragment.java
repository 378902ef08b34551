/*
 * Category detail store list with filter type 1, the same value the base class sets. Its refresh
 * event reloads only while shouldRefreshFilter is raised by creation or a filter change, and
 * clears the flag first, so repeated events cause a single reload.
 */
package com.lorvelia.tubroker.ui.fragment.catedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailSalesStoreListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：销量优选
 */
public class TCateDetailSalesRecommendStoreListFragment extends TCateDetailBaseFragment
{

    public static TCateDetailSalesRecommendStoreListFragment newInstance(String treeIdStr) {
        TCateDetailSalesRecommendStoreListFragment salesRecommendStoreListFragment = new TCateDetailSalesRecommendStoreListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("treeIdStr",treeIdStr);
        salesRecommendStoreListFragment.setArguments(bundle);
        return salesRecommendStoreListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeats the base default explicitly, so a change to the base value leaves this list
        // unaffected.
        cur_filter_type = 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTRefreshCateDetailSalesStoreListEvent(TRefreshCateDetailSalesStoreListEvent event) {
        if (shouldRefreshFilter) {
            shouldRefreshFilter = false;
            refreshData();
        }
    }
}
