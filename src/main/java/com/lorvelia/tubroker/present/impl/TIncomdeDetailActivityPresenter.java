/*
 * Requests one page of income detail rows and shows a loading state for the length of the call.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.income.TIncomeDetailBean;
import com.lorvelia.tubroker.present.contract.TIncomeDetailActivityContrct;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TIncomdeDetailActivityPresenter extends TIncomeDetailActivityContrct.TIncomeDetailPresenter {


    @Override
    public void getIncomeDetail(int page, int size) {
        Map<String, String> map = new HashMap<>();
        // Page and size go into the JSON map as strings; for example, page 2 and size 20 become
        // "2" and "20".
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        String json = TParseJsonUtil.parse2Json(map);
        // Loading starts before subscribing, and each callback ends it first, so the indicator
        // closes on both success and failure.
        mView.onStartLoading();
        addSubscribe(mModel.getIncomeDetailModel(json).subscribe(new BaseObjectSubscriber<TIncomeDetailBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.onEndLoading();
                mView.getIncomeDetailError(message);
            }

            @Override
            public void onResultSuccess(TIncomeDetailBean result) {
                mView.onEndLoading();
                // A null result still ends loading but shows nothing; otherwise the total and the
                // rows go to the view together.
                if (result != null) {
                    Log.e("devtag", "回调到了我的收入");
                    mView.getIncomeDetailsData(result.getTotal(), result.getRows());
                }
            }
        }));


    }
}
