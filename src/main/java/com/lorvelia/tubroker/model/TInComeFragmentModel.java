/*
 * Builds the income screen's two server requests. Each method wraps an argument object under the
 * single key args in a fresh map, passes it to the matching TBrokerApi call reached through
 * THttpHelper, and returns that Observable set to subscribe on the io scheduler and deliver on the
 * Android main thread. The income query sends an empty object whatever params holds, while the
 * account check sends the parsed params.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TInComeFragemntContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TInComeFragmentModel implements TInComeFragemntContract.TIncomeModel {

    @Override
    public Observable<TBaseBean<TIncomeInfo>> getIncomeInfo(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Args is always an empty JSON object here, whatever params holds.
        map.put("args", new Gson().fromJson("{}", HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getIncomeInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> checkUserAccount(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params must be JSON object text; malformed text throws here, before any Observable
        // exists.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // As in getIncomeInfo, observeOn means subscribers receive the reply and any error on the
        // main thread.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .checkUserAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
