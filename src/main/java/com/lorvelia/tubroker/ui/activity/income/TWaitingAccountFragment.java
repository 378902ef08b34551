/*
 * A fragment that gives TRxBaseFragment only its layout, income_order_detail_rv_item. Its init and
 * lazy-fetch hooks are empty, and it returns null for presenter, model and view.
 */
package com.lorvelia.tubroker.ui.activity.income;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

public class TWaitingAccountFragment extends TRxBaseFragment {
    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.income_order_detail_rv_item;
    }

    @Override
    protected TBasePresenter getPresenter() {
        // Returns null, as do getModel and getViewImpl below.
        return null;
    }

    @Override
    protected TBaseModel getModel() {
        return null;
    }

    @Override
    protected TBaseView getViewImpl() {
        return null;
    }
}
