/*
 * Fetches the income history through the TBrokerApi getIncomeHistroy call. The params JSON text
 * becomes a HashMap stored under the key args in a one-entry request map, and the returned
 * Observable subscribes on the io scheduler and delivers its result or error on the Android main
 * thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TIncomHistroy;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TIncomeHistoryContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TIncomeHistroyFragmentModel implements TIncomeHistoryContract.TIncomeHistroyModel {
    @Override
    public Observable<TBaseBean<TIncomHistroy>> getIncomeHistroy(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params is parsed as a JSON object; text like {"page":1} stores page as the Double 1.0.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getIncomeHistroy(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
