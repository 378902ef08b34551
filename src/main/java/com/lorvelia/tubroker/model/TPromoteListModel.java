/*
 * Makes two requests: the promoted store list and a share record. Both parse the caller's JSON
 * params into a HashMap stored under args, call the matching TBrokerApi method reached through
 * THttpHelper, and return an Observable that subscribes on the io scheduler and emits on the
 * Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.TPromoteStoreInfoBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TPromoteListContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TPromoteListModel implements TPromoteListContract.PromoteListModel {
    @Override
    public Observable<TBaseBean<TPromoteStoreInfoBean>> getPromoteListModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params must be JSON object text; malformed text throws before the request is built.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getPromoteStoreList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> recordShareInfo(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // There is no empty check here, so null or "" params parses to null and args is sent as
        // null; a number such as 7 in params is stored as 7.0.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .recordShareInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
