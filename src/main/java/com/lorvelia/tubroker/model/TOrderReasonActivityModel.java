/*
 * Fetches an order reason, returned as a single TOrderDetailAllBean.RowsBean, through TBrokerApi
 * getOrderReason. The params JSON text is parsed into a HashMap and stored under the one key args;
 * the Observable subscribes on the io scheduler and emits on the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TOrderReasonActivityContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TOrderReasonActivityModel implements TOrderReasonActivityContract.OrderReasonModel {
    @Override
    public Observable<TBaseBean<TOrderDetailAllBean.RowsBean>> reason(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params text must be a JSON object; "{}" sends empty args, while null leaves args null.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getOrderReason(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
