/*
 * Base activity that gives each subclass a presenter wired to its own model and view. onCreate
 * builds and attaches them before super.onCreate runs, so code reached from the base class's
 * onCreate finds mPresenter set. onDestroy detaches the model and view and drops the presenter's
 * context reference. When getPresenter returns null, both steps are skipped.
 */
package com.lorvelia.tubroker.ui.activity;

import android.os.Bundle;

import com.lorvelia.tubroker.ui.base.TBaseActivity;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

public abstract class TRxBaseActivity<M extends TBaseModel, P extends TBasePresenter>
        extends TBaseActivity {

    protected P mPresenter;

    protected abstract P getPresenter();

    protected abstract M getModel();

    protected abstract TBaseView getViewImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindMVP();
        super.onCreate(savedInstanceState);
    }

    private void bindMVP() {
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.mContext = this;
            mPresenter.attachModel(getModel());
            mPresenter.attachView(getViewImpl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.mContext = null;
            mPresenter.detachModel();
            mPresenter.detachView();
        }
    }
}
