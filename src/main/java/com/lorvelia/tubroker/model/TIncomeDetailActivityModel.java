/*
 * Requests one income detail record: the caller's params text is parsed by Gson into a HashMap,
 * stored under the key args, and sent through the TBrokerApi getIncomeDetail call. The returned
 * Observable subscribes on the io scheduler and emits on the Android main thread, so the
 * subscriber can update views directly.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TIncomeDetailBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TIncomeDetailActivityContrct;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TIncomeDetailActivityModel implements TIncomeDetailActivityContrct.TIncomeDetailModel {
    @Override
    public Observable<TBaseBean<TIncomeDetailBean>> getIncomeDetailModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Null or empty params makes args null; numbers parse as Double, so 3 becomes 3.0.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getIncomeDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
