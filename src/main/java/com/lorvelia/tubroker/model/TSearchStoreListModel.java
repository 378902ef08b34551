/*
 * Requests stores from TBrokerApi getDimStoreList and returns the matches as a TBaseArrayBean of
 * TDimSearchBean. The caller's JSON params are parsed into a HashMap under the single key args,
 * and the Observable subscribes on the io scheduler and delivers on the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TDimSearchBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TSearchStoreListContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TSearchStoreListModel  implements TSearchStoreListContract.SearchStoreListModel{
    @Override
    public Observable<TBaseArrayBean<TDimSearchBean>> getSearchStoreListModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params is the whole JSON argument object; numbers in it become
        // Doubles.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getDimStoreList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
