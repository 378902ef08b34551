/*
 * Makes two requests: the app update info and the unread message amount. Each parses the caller's
 * JSON params into a HashMap under the key args, calls TBrokerApi getUpdateAppInfo or getMsgAmount
 * through THttpHelper, and returns an Observable that subscribes on the io scheduler and emits on
 * the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TUpdateApkContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TUpdateAppModel implements  TUpdateApkContract.UpdateInfoModel {


    @Override
    public Observable<TBaseBean<TUpdateApkBean>> getUpdateInfoModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params is the whole JSON argument object; malformed text throws synchronously here.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getUpdateAppInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> getUnreadMsgModle(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // The unread count arrives as a String; numbers inside params become Double values.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // Null or empty params yields a null args value, because Gson returns null for empty
        // input.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getMsgAmount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
