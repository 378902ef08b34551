/*
 * Fragment counterpart of the presenter wiring. The presenter is created and attached in onAttach,
 * once a context exists, and detached in onDetach before super.onDetach runs. Between those
 * callbacks mPresenter holds the fragment as its view and the host context. When getPresenter
 * returns null, both steps are skipped.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Context;

import com.lorvelia.tubroker.ui.base.TBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

public abstract class TRxBaseFragment<M extends TBaseModel, P extends TBasePresenter>
        extends TBaseFragment {

    protected P mPresenter;

    protected abstract P getPresenter();

    protected abstract M getModel();

    protected abstract TBaseView getViewImpl();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindMVP();
    }

    private void bindMVP() {
        mPresenter = getPresenter();
        if (mPresenter != null) {
            // getContext is read after super.onAttach, so it returns the context being attached.
            mPresenter.mContext = getContext();
            mPresenter.attachModel(getModel());
            mPresenter.attachView(getViewImpl());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            mPresenter.mContext = null;
            mPresenter.detachModel();
            mPresenter.detachView();
        }
        super.onDetach();
    }
}
