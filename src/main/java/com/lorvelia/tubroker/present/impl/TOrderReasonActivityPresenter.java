/*
 * Fetches the invalidation reason for one order number and passes it to the view as a single order
 * row. The order number goes into a one-key map serialized by TParseJsonUtil. On failure the
 * message is only logged, and getOrderInvalidFailed is called without it.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.present.contract.TOrderReasonActivityContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TOrderReasonActivityPresenter extends TOrderReasonActivityContract.TOrderReasonPresenter {
    @Override
    public void getReason(String orderNo) {
        Map<String, String> map = new HashMap<>();
        // orderNo is put into the map as given, so a null value reaches parse2Json unchanged.
        map.put("orderNo", orderNo);
        String param = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.reason(param).subscribe(new BaseObjectSubscriber<TOrderDetailAllBean.RowsBean>() {
            @Override
            protected void onResultFailed(String msg) {
                Log.e("kangshifu", "我的错误" + msg);
                mView.getOrderInvalidFailed();
            }

            @Override
            public void onResultSuccess(TOrderDetailAllBean.RowsBean rowsBean) {
                mView.getOrderInvalidDetail(rowsBean);
            }
        }));
    }
}
