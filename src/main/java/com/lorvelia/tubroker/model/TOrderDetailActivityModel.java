/*
 * Loads full order detail by parsing the caller's JSON params into a HashMap under the key args
 * and passing it to TBrokerApi getIncomeOrderDetail. The resulting Observable subscribes on the io
 * scheduler and delivers its TOrderDetailAllBean result or error on the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TOrderActivityContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TOrderDetailActivityModel implements TOrderActivityContract.TOrderModel {


    @Override
    public Observable<TBaseBean<TOrderDetailAllBean>> getOrder(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params must be JSON object text, not a bare id; a plain 42 throws JsonSyntaxException.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getIncomeOrderDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
