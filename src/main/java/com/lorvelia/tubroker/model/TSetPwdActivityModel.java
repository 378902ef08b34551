/*
 * Makes three password requests: sending a bank verification code, checking that code, and setting
 * the money password. Each parses the caller's JSON params into a HashMap under the key args,
 * calls its TBrokerApi method through THttpHelper, and returns an Observable that subscribes on
 * the io scheduler and delivers on the Android main thread. The class holds no state, so any order
 * the three calls need is kept by the caller.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.money.TCheckVerifyBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TSetBankPwdContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TSetPwdActivityModel implements TSetBankPwdContract.TSetPwdModel {

    @Override
    public Observable<TBaseBean<String>> getVerifyCode(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params must be JSON object text; null or empty input leaves args null.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // The getBankVerifyCode reply arrives as a String payload inside TBaseBean, delivered on
        // the main thread.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getBankVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<TCheckVerifyBean>> checkVerifyCode(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Invalid JSON in params throws JsonSyntaxException here, outside the Observable, so onError
        // never sees it.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // checkVerifyCode replies with a TCheckVerifyBean rather than a String payload.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .checkVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> setPwdSucess(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Same params shape as checkVerifyCode, but sent to the setMoneyPwd endpoint.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .setMoneyPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
