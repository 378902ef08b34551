/*
 * Provides two requests, login and verification code, as Observables. Both parse the caller's JSON
 * params into a HashMap, place it under the key args, call the matching TBrokerApi method through
 * THttpHelper, and subscribe on the io scheduler while delivering on the Android main thread. The
 * class holds no fields, so the two calls share no state and can be made in any order.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.me.TLoginBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TLoginContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TLoginModel implements TLoginContract.LoginModel {

    @Override
    public Observable<TBaseBean<TLoginBean>> getLoginModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params holds the whole login JSON; invalid JSON throws
        // JsonSyntaxException synchronously.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<Integer>> getVerifyCodeModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params is also JSON object text; an empty string yields a null args value.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // The verification-code reply is typed as an Integer payload inside TBaseBean, unlike the
        // TLoginBean that login returns.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
