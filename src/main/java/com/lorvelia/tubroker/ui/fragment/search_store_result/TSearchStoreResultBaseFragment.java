/*
 * Serves as the shared base for the search-result tabs, building each list request from the
 * current page, page size, area, filter type and searched store name. Two main-thread event
 * handlers keep the inherited city, district and store-name fields in step with the search screen
 * and raise shouldRefreshFilter when something changes. Three of the four subclasses reload only
 * when their own refresh event finds that flag set, while the default tab reloads on every refresh
 * event.
 */
package com.lorvelia.tubroker.ui.fragment.search_store_result;

import android.util.Log;

import com.lorvelia.tubroker.bean.request.TRequestSearchStoreListBean;
import com.lorvelia.tubroker.event.TDistrictClickedSearchStoreResultEvent;
import com.lorvelia.tubroker.event.search_store_result.TSearchStoreNameChangedEvent;
import com.lorvelia.tubroker.ui.fragment.TStoreListBaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TSearchStoreResultBaseFragment extends TStoreListBaseFragment {
    private static final String TAG = "TSearchStoreResultBaseFragment";

    // Set when the search name or district changes, so the tab reloads on its next refresh event.
    protected boolean shouldRefreshFilter;

    /**
     * Packs city, district, filter type and store name into the nested search bean; the style id
     * list it receives is not sent.
     */
    @Override
    protected Object getRequestBean(int cur_page, int max_count_page, String cur_city_id, String cur_district_id, List<Integer> cur_style_id, int cur_filter_type, String cur_store_name) {
        return new TRequestSearchStoreListBean(cur_page,
                max_count_page, new TRequestSearchStoreListBean.TRequestStoreListShopSearchBean(cur_city_id,
                cur_district_id, cur_filter_type, cur_store_name));
    }

    @Override
    protected boolean getChildRefreshData() {
        // Uses the fragment's user-visible hint, so a tab held off-screen answers false.
        return getUserVisibleHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSearchStoreNameChangedEvent(TSearchStoreNameChangedEvent event){
        String store_name = event.getSearchStoreName();
        // cur_store_name must be non-null here, since equals is called on it.
        if(!cur_store_name.equals(store_name)){
            cur_store_name = store_name;
        }
        // Raised even when the name did not change, so every name event forces the next gated
        // reload.
        shouldRefreshFilter = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTDistrictClickedSearchStoreResultEvent(TDistrictClickedSearchStoreResultEvent event){
        String city_id = event.getCityId();
        String district_id = event.getDistrictId();
        // Only a real change of city or district marks the list stale; clicking the area already
        // shown leaves the flag untouched. Both current ids must be non-null for equals.
        if (!cur_district_id.equals(district_id) || !cur_city_id.equals(city_id)) {
            cur_district_id = district_id;
            cur_city_id = city_id;
            Log.i(TAG, "onTDistrictClickedSearchStoreResultEvent___cur_district_id:"+cur_district_id);
            shouldRefreshFilter = true;
        }
    }

}
