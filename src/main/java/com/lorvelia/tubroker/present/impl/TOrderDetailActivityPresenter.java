/*
 * Requests one page of order details of a given type and passes the rows and total to the view.
 * The three ints are turned into strings in a map, and TParseJsonUtil serializes that map before
 * it goes to mModel.getOrder.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.present.contract.TOrderActivityContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TOrderDetailActivityPresenter extends TOrderActivityContract.TOrderPresenter {
    @Override
    public void getOrderDetailList(int type, int page, int size) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        // For example, type 1, page 2 and size 10 become the values "1", "2" and "10" under the
        // keys type, page and size.
        map.put("type", String.valueOf(type));
        String jsonParam = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getOrder(jsonParam).subscribe(new BaseObjectSubscriber<TOrderDetailAllBean>() {
            @Override
            protected void onResultFailed(String msg) {
                // On failure the message goes to both the generic status display and the
                // order-specific error callback.
                mView.showErrorWithStatus(msg);
                mView.getOrderDetailError(msg);

            }

            @Override
            public void onResultSuccess(TOrderDetailAllBean tOrderDetailAllBean) {
                Log.e("kangshifu", "我的json" + new Gson().toJson(tOrderDetailAllBean));
                // A null body on success produces no view call at all, so neither getOrderDetail
                // nor any error callback fires.
                if (tOrderDetailAllBean != null)
                    mView.getOrderDetail(tOrderDetailAllBean.getRows(), tOrderDetailAllBean.getTotal());

            }
        }));
    }
}
