/*
 * Provides Observables for the getSecondClassifyCateList and getDistrictList endpoints. Each one
 * wraps the parsed JSON params under args and runs on the IO scheduler, with results on the main
 * thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TCateSecondClassifyBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TCateDetailActivityContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TCateDetailModel implements TCateDetailActivityContract.CateDetailModel {

    @Override
    public Observable<TBaseArrayBean<TCateSecondClassifyBean>> getSecondClassifyModel(String params) {
        Map<String, HashMap> map = new HashMap();
        // Plain text such as abc is not a JSON object. Gson throws here, synchronously, before
        // any Observable exists.
        map.put("args",new Gson().fromJson(params,HashMap.class));
        // The returned Observable is cold: Retrofit issues the request on each subscription, so
        // subscribing twice sends it twice.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getSecondClassifyCateList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseArrayBean<TDistrictBean>> getDistrictModel(String params) {
        Map<String, HashMap> map = new HashMap();
        // Null params give a map whose args value is null, which is passed to the API as is.
        map.put("args",new Gson().fromJson(params,HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getDistrictList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
