/*
 * Shared base of the category detail store lists: reads category ids from the "treeIdStr" JSON
 * argument and keeps the selected categories, store name and district as filters. Filter events,
 * delivered on the main thread, only update that state and raise shouldRefreshFilter; each
 * subclass decides when to reload. getRequestBean packs the filters into a
 * TRequestCateDetailStoreListBean.
 */
package com.lorvelia.tubroker.ui.fragment.catedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tubroker.bean.TSecondClassifyClickedEvent;
import com.lorvelia.tubroker.bean.request.TRequestCateDetailStoreListBean;
import com.lorvelia.tubroker.event.TCateDetailSearchStoreEvent;
import com.lorvelia.tubroker.event.TDistrictClickedCateDetailEvent;
import com.lorvelia.tubroker.ui.fragment.TStoreListBaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TCateDetailBaseFragment extends TStoreListBaseFragment
{
    protected boolean shouldRefreshFilter = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default filter type; subclasses overwrite it after calling super.onCreate, so their
        // value wins.
        cur_filter_type = 1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String treeIdStr = arguments.getString("treeIdStr");
            // JSON such as "[5,8,9]" becomes a List<Integer>; treeId starts as that same list,
            // meaning all categories.
            treeIdAll = new Gson().fromJson(treeIdStr, new TypeToken<List<Integer>>(){}.getType());
            treeId = treeIdAll;
        }
        // Raised at creation so a subclass's first refresh event loads data.
        shouldRefreshFilter = true;

    }

    @Override
    protected Object getRequestBean(int pageIndex, int pageSize,String cityId,String districtId,List<Integer> storeCategoryIds, int sortField, String storeName) {
        return new TRequestCateDetailStoreListBean(pageIndex, pageSize, new TRequestCateDetailStoreListBean
                .TRequestStoreListShopSearchBean(cityId, districtId, storeCategoryIds, sortField, storeName));
    }

    @Override
    protected boolean getChildRefreshData() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSecondClassifyClickedEvent(TSecondClassifyClickedEvent event) {
        int position = event.getPosition();
        // Position 0 selects every id; position n selects entry n-1 alone, e.g. ids [5,8,9] with
        // position 2 give [8]. treeIdOne is cleared and reused, and a repeated position changes
        // nothing.
        if (treeIdPosition != position) {
            treeIdPosition = position;
            if (treeIdPosition == 0) {
                treeId = treeIdAll;
            } else {
                treeIdOne.clear();
                treeIdOne.add(treeIdAll.get(position - 1));
                treeId = treeIdOne;
            }
            shouldRefreshFilter = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTCateDetailSearchStoreEvent(TCateDetailSearchStoreEvent event) {
        String tempStorename = event.getStoreName();
        // Unlike the district handler, the flag is raised even when the name is unchanged.
        if (!cur_store_name.equals(tempStorename)) {
            cur_store_name = tempStorename;
        }
        shouldRefreshFilter = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTDistrictClickedCateDetailEvent(TDistrictClickedCateDetailEvent districtEvent) {
        String tempCityId = districtEvent.getCityId();
        String tempDistrictId = districtEvent.getDistrictId();
        // Only a change of city or district raises the flag.
        if (!cur_district_id.equals(tempDistrictId) || !cur_city_id.equals(tempCityId)) {
            cur_district_id = tempDistrictId;
            cur_city_id = tempCityId;
            shouldRefreshFilter = true;
        }
    }
}
