/*
 * Supplies Observables for the getRecommendStoreList and recordShareInfo endpoints. Each parses
 * the JSON params into a map under args, queries on IO and delivers on the main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TGetStoreListContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TGetStoreListModel implements TGetStoreListContract.GetStoreListModel {

    @Override
    public Observable<TBaseBean<TRecommendStoreListBean>> getStoreListModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        map.put("args",new Gson().fromJson(params, HashMap.class));
        // Calls getRecommendStoreList, the same endpoint TDiscoverFragmentModel uses for
        // recommended stores.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getRecommendStoreList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> recordShareInfo(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Malformed params make Gson throw synchronously from this method, not through the
        // Observable's onError.
        map.put("args", new Gson().fromJson(params, HashMap.class));

        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .recordShareInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
