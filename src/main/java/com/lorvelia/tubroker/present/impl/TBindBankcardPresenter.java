/*
 * Drives bank card binding through three independent requests: send an SMS code, verify it, and
 * fetch the supported banks. Each one passes the caller's JSON straight to the model and routes
 * the outcome to its own pair of success and failure view callbacks, forwarding the server's
 * message on failure. Nothing here orders the calls, so sending a code before verifying it is left
 * to the view.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseArraySubscriber;
import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.TBankcardInfoBean;
import com.lorvelia.tubroker.bean.TBindcardInfoBean;
import com.lorvelia.tubroker.present.contract.TBindBankCardContract;

import java.util.List;

public class TBindBankcardPresenter extends TBindBankCardContract.TBindBankCardPresenter {


    @Override
    public void sendMsgCodePresenter(String json) {
        // The caller's JSON goes to the model as is, with no wrapping here.
        addSubscribe(mModel.sendMsgCodeModel(json)
                .subscribe(new BaseObjectSubscriber<TBindcardInfoBean>() {
                    @Override
                    protected void onResultFailed(String message) {
                        mView.sendMsgCodeFailed(message);
                    }

                    @Override
                    public void onResultSuccess(TBindcardInfoBean result) {
                        // The binding info returned by the send step goes to the view unchanged,
                        // for the view to use in later steps.
                        mView.sendMsgCodeView(result);
                    }
                }));
    }

    @Override
    public void verifyMsgCodePresenter(String json) {
        // The JSON with the SMS code is passed unchanged; any format check must come first.
        addSubscribe(mModel.verifyMsgCodeModel(json)
                .subscribe(new BaseObjectSubscriber<String>() {
                    @Override
                    protected void onResultFailed(String message) {
                        mView.verifyMsgCodeFailed(message);
                    }

                    @Override
                    public void onResultSuccess(String result) {
                        // Success carries the server's result string through as is; this presenter
                        // neither checks nor keeps it.
                        mView.verifyMsgCodeView(result);
                    }
                }));
    }

    @Override
    public void getSupportBankcardListPresenter(String params) {
        addSubscribe(mModel.getSupportBankcardListModel(params)
                .subscribe(new BaseArraySubscriber<TBankcardInfoBean>() {
                    @Override
                    protected void onResultFailed(String message) {
                        mView.getSupportBankcardListFailed(message);
                    }

                    @Override
                    public void onResultSuccess(List<TBankcardInfoBean> result) {
                        mView.getSupportBankcardListView(result);

                    }
                }));
    }

}
