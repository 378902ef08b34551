/*
 * Passes a caller-built request string for a promoted store's detail to mModel. It then delivers
 * the resulting bean, or the error text, to mView.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.me.TUserPromoteStoreDetailBean;
import com.lorvelia.tubroker.present.contract.TPromoteStoreDetailContract;

public class TPromoteDetailPresenter extends TPromoteStoreDetailContract.PromoteStoreDetailPresenter{
    @Override
    public void getPromoteStoreDetailPresenter(String json) {
        // json goes to the model unchanged.
        addSubscribe(mModel.getPromoteStoreDetailModel(json).subscribe(
                new BaseObjectSubscriber<TUserPromoteStoreDetailBean>() {
                    @Override
                    protected void onResultFailed(String msg) {
                        mView.getPromoteStoreDetailError(msg);
                    }

                    @Override
                    public void onResultSuccess(TUserPromoteStoreDetailBean tUserPromoteStoreDetailBean) {
                        mView.getPromoteStoreDetailView(tUserPromoteStoreDetailBean);
                    }
                    // Overrides the subscriber's login-invalid hook so the view can show its
                    // expired-login state. The null check skips the call when mView is null.
                    @Override
                    public void onLoginInvalidate() {
                        if (mView!=null){
                            mView.showLoginInvalidate();
                        }
                    }
                }));
    }
}
