/*
 * Search-result tab that requests filter type 0 and, unlike its sibling tabs, reloads on every one
 * of its refresh events without checking shouldRefreshFilter. It takes the searched name from its
 * arguments when created.
 */
package com.lorvelia.tubroker.ui.fragment.search_store_result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorvelia.tubroker.event.search_store_result.TRefreshDefaultSearchStoreResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TSearchStoreResultDefaultFragment extends TSearchStoreResultBaseFragment {
    /**
     * Same tag string as the base class, so log lines from both appear under one tag.
     */
    private static final String TAG = "TSearchStoreResultBaseFragment";

    /**
     * Stores the name under "storeName" for onCreate to read back.
     */
    public static TSearchStoreResultDefaultFragment newInstance(String store_name) {
        TSearchStoreResultDefaultFragment fragment = new TSearchStoreResultDefaultFragment();
        Bundle args = new Bundle();
        args.putString("storeName", store_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A fragment created without arguments keeps the base class's store name.
        if (args != null) {
            cur_store_name = args.getString("storeName");
        }
        cur_filter_type = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTRefreshDefaultSearchStoreResultEvent(TRefreshDefaultSearchStoreResultEvent event) {
        Log.i(TAG, "onTRefreshDefaultSearchStoreResultEvent___districtId:"+cur_district_id);
        // Reloads unconditionally, so repeated refresh events each start a new load even when name
        // and district are unchanged.
        refreshData();
    }
}
