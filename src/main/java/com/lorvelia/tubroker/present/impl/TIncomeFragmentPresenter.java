/*
 * Fetches the income summary, and checks the user's account against a money amount while showing
 * progress.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.present.contract.TInComeFragemntContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TIncomeFragmentPresenter extends TInComeFragemntContract.TIncomePresenter {


    @Override
    public void getIncomeData() {
        addSubscribe(mModel.getIncomeInfo("").subscribe(new BaseObjectSubscriber<TIncomeInfo>() {
            @Override
            protected void onResultFailed(String message) {
                // On failure the view gets the message and then end(); on success only
                // showIncomeInfo is called.
                mView.getIncomeDataError(message);
                mView.end();
            }

            @Override
            public void onResultSuccess(TIncomeInfo result) {
                mView.showIncomeInfo(result);

            }
        }));
    }

    @Override
    public void checkUserAccount(double money) {
        Map<String, String> map = new HashMap<>();
        // The amount is sent in Java's double text form, so 100 becomes "100.0" and 0.1 stays
        // "0.1".
        map.put("money", String.valueOf(money));
        String json = TParseJsonUtil.parse2Json(map);
        // Progress is shown before subscribing; every callback below dismisses it, including the
        // status hook.
        mView.showLoadingProgress();
        addSubscribe(mModel.checkUserAccount(json).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String message) {
                mView.dismissLoadingProgress();
            }

            @Override
            public void onResultSuccess(String result) {
                mView.dismissLoadingProgress();
                mView.checkUserAccount(result);
            }

            // getMoneyStatus is an extra BaseObjectSubscriber hook; its status goes to the view
            // after the progress is dismissed.
            @Override
            public void getMoneyStatus(int status) {
                mView.dismissLoadingProgress();
                mView.getMoneyStatus(status);
            }
        }));
    }
}
