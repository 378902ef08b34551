/*
 * Serves three message requests: the message count, push messages and marking as read. Each builds
 * a one-entry map whose key args holds a JSON object, calls the matching TBrokerApi method through
 * THttpHelper, and returns an Observable that subscribes on the io scheduler and emits on the
 * Android main thread. Only the count call replaces missing params with an empty object, and read
 * always sends an empty object.
 */
package com.lorvelia.tubroker.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TMessageContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TMessageFragmentModel implements TMessageContract.TMessageModel {
    @Override
    public Observable<TBaseBean<String>> getMessageNumberModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // TextUtils.isEmpty is true for null and for "", so both become "{}" and args is an empty
        // map instead of null; whitespace-only text is not caught by this check.
        if (TextUtils.isEmpty(params)) {
            params = "{}";
        }
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getMessageNumer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<TPushMessageBean>> getPushMsg(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Unlike getMessageNumberModel, there is no empty check, so null or empty params leaves
        // args null.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getPushMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> read(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // The params argument is not used; this request always carries an empty args object.
        map.put("args", new Gson().fromJson("{}", HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .read(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
