/*
 * Supplies Observables for the getCollectionList and recordShareInfo endpoints. Both parse the
 * JSON params into a HashMap under args, subscribe on IO and deliver on the main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.collection.TCollectionListBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TCollectionListContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TCollectionListModel implements TCollectionListContract.CollectionListModel {

    @Override
    public Observable<TBaseBean<TCollectionListBean>> getCollectionListModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Numbers in params come back as Double, so {"page":2} is held as page 2.0 inside args.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getCollectionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> recordShareInfo(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // The map is built eagerly, so malformed params throw from this call rather than through
        // onError.
        map.put("args", new Gson().fromJson(params, HashMap.class));

        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .recordShareInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
