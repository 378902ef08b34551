/*
 * Requests detail for one promoted store through TBrokerApi getPromoteStoreDetail. The caller's
 * JSON params become a Gson-parsed HashMap under the key args in a fresh map, and the returned
 * Observable subscribes on the io scheduler and delivers the TUserPromoteStoreDetailBean result on
 * the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.me.TUserPromoteStoreDetailBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TPromoteStoreDetailContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TPromoteDetailModel implements TPromoteStoreDetailContract.PromoteStoreDetailModel {
    @Override
    public Observable<TBaseBean<TUserPromoteStoreDetailBean>> getPromoteStoreDetailModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params is parsed as a JSON object, so a bare id must first be wrapped in an object.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getPromoteStoreDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
