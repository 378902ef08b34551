/*
 * Category detail store list with filter type 2, created from a category id JSON string. Its
 * refresh event reloads only while shouldRefreshFilter is raised by creation or a filter change,
 * and clears the flag first, so repeated events cause a single reload.
 */
package com.lorvelia.tubroker.ui.fragment.catedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailBrokerageStoreListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TCateDetailBrokerageRecommendStoreListFragment extends TCateDetailBaseFragment
{

    public static TCateDetailBrokerageRecommendStoreListFragment newInstance(String treeIdStr) {
        TCateDetailBrokerageRecommendStoreListFragment cateDetailBrokerageRecommendStoreListFragment
                = new TCateDetailBrokerageRecommendStoreListFragment();
       Bundle bundle=new Bundle();
       bundle.putString("treeIdStr",treeIdStr);
        cateDetailBrokerageRecommendStoreListFragment.setArguments(bundle);
        return cateDetailBrokerageRecommendStoreListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, replacing the base value of 1.
        cur_filter_type = 2;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTRefreshCateDetailBrokerageStoreListEvent(TRefreshCateDetailBrokerageStoreListEvent event) {
        if (shouldRefreshFilter) {
            shouldRefreshFilter = false;
            refreshData();
        }
    }


}
