/*
 * Search-result tab that requests filter type 3 and reloads only when its refresh event finds
 * shouldRefreshFilter set by an earlier name or district change.
 */
package com.lorvelia.tubroker.ui.fragment.search_store_result;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorvelia.tubroker.event.search_store_result.TRefreshComprehensionSearchStoreResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TSearchStoreResultComprehensionFragment extends TSearchStoreResultBaseFragment {

    /**
     * The "storeName" key written here is the one onCreate reads, so the two must match.
     */
    public static TSearchStoreResultComprehensionFragment newInstance(String store_name) {
        TSearchStoreResultComprehensionFragment fragment = new TSearchStoreResultComprehensionFragment();
        Bundle args = new Bundle();
        args.putString("storeName", store_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Skipped when no arguments were set, leaving the base class's store name in place.
        if (args != null) {
            cur_store_name = args.getString("storeName");
        }
        // Set after super.onCreate, so it is in place before any request is built from it.
        cur_filter_type = 3;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTRefreshComprehensionSearchStoreResultEvent(TRefreshComprehensionSearchStoreResultEvent event) {
        // Resetting the flag first means a second refresh event with no new change does nothing.
        if (shouldRefreshFilter) {
            shouldRefreshFilter = false;
            refreshData();
        }
    }
}
