/*
 * Builds Observables for the bindCard, bindCardVerify and getSupportBankcardList endpoints of
 * TBrokerApi. Each method parses its JSON params into a HashMap and nests it under the key args.
 * It then calls the endpoint with work on the IO scheduler and results on the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TBankcardInfoBean;
import com.lorvelia.tubroker.bean.TBindcardInfoBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TBindBankCardContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TBindBankcardModel implements TBindBankCardContract.TBindBankCardModel {

    @Override
    public Observable<TBaseBean<TBindcardInfoBean>> sendMsgCodeModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Gson reads untyped JSON numbers as Double, so {"type":1} is held as type 1.0 inside
        // args; null params give a null args value.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // Retrofit sends nothing until the returned Observable is subscribed.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .bindCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> verifyMsgCodeModel(String params) {
        Map<String, HashMap> map = new HashMap();
        map.put("args",new Gson().fromJson(params,HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .bindCardVerify(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseArrayBean<TBankcardInfoBean>> getSupportBankcardListModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        map.put("args",new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getSupportBankcardList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
