/*
 * Supplies only a layout id to the base fragment; presenter, model and view are null, and the
 * fetch and setup hooks do nothing.
 */
package com.lorvelia.tubroker.ui.activity.income;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

public class TInvalidFragment extends TRxBaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.income_order_detail_rv_item;
    }

    /**
     * Null is returned here and from the two methods after it, so the fragment has no presenter,
     * model or view of its own.
     */
    @Override
    protected TBasePresenter getPresenter() {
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

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void onInitView() {

    }
}
