/*
 * Requests income history of one type and shows either the returned history or the error message.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.income.TIncomHistroy;
import com.lorvelia.tubroker.present.contract.TIncomeHistoryContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TIncomeHistroyFragmentPresenter extends TIncomeHistoryContract.TIncomeHistroyPresenter {
    @Override
    public void getIncomeHistroy(int historyType) {
        Map<String, String> map = new HashMap<>();
        // The type is sent as text under historyType, so 3 becomes "3"; this code sets no range on
        // it.
        map.put("historyType", String.valueOf(historyType));
        String json = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getIncomeHistroy(json).subscribe(new BaseObjectSubscriber<TIncomHistroy>() {
            @Override
            protected void onResultFailed(String message) {
                mView.showErrorWithStatus(message);
            }

            @Override
            public void onResultSuccess(TIncomHistroy result) {
                mView.showIncomeHistroy(result);
            }
        }));
    }
}
