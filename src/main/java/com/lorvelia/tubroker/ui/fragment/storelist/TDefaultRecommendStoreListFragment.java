/*
 * Discover-page store-list tab that requests filter type 0 for the stored city and district. A
 * district click updates those two fields without fetching anything. The list is fetched again
 * when the default store-list refresh event is delivered, on every such event. Because the
 * district event only records the ids, it must arrive before the refresh event for that reload to
 * use the new area.
 */
package com.lorvelia.tubroker.ui.fragment.storelist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorvelia.tubroker.bean.request.TRequestDiscoverStoreListBean;
import com.lorvelia.tubroker.event.TDistrictClickedDiscoverFragmentEvent;
import com.lorvelia.tubroker.event.storelistfragment.TRefreshDefaultStoreListEvent;
import com.lorvelia.tubroker.ui.fragment.TStoreListBaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TDefaultRecommendStoreListFragment extends TStoreListBaseFragment {
    private static final String TAG = "TDefaultRecommendStoreListFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Put in place after super.onCreate so the base class's own setup does not replace it.
        cur_filter_type = 0;
    }

    @Override
    protected Object getRequestBean(int cur_page, int max_count_page, String cur_city_id, String cur_district_id, List<Integer> cur_style_id, int cur_filter_type, String cur_store_name) {
        // Only page, page size, city, district and filter type go into the request; store name and
        // style ids are ignored.
        return new TRequestDiscoverStoreListBean(cur_page,max_count_page,
                new TRequestDiscoverStoreListBean.TRequestStoreListShopSearchBean(cur_city_id,cur_district_id, cur_filter_type));
    }

    @Override
    protected boolean getChildRefreshData() {
        // True only while the user can see this tab.
        return getUserVisibleHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTRefreshDefaultStoreListEvent(TRefreshDefaultStoreListEvent event){
        // Each refresh event reloads the list, with no guard against repeats.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTDistrictClickedDiscoverFragmentEvent(TDistrictClickedDiscoverFragmentEvent event){
        // Both ids change together when either differs, so city and district never mix two clicks.
        // Current ids must be non-null.
        if(!cur_district_id.equals(event.getDistrictId()) || !cur_city_id.equals(event.getCityId())){
            cur_district_id = event.getDistrictId();
            cur_city_id = event.getCityId();
        }
    }

}
