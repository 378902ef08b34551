/*
 * Groups five shop requests: shop detail, coupon list, storing the shop, its store status and a
 * share record. Every method parses the caller's JSON params into a HashMap, puts it under the key
 * args in a fresh map, calls the matching TBrokerApi method through THttpHelper, and returns an
 * Observable that subscribes on the io scheduler and emits on the Android main thread. The methods
 * share no fields, so the calls are independent of each other.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TShopDetailBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.detail.TCouponBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TShopDetailContact;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TShopDetailActivityModel implements TShopDetailContact.TShopDetailModel {
    @Override
    public Observable<TBaseBean<TShopDetailBean>> getShopDetailModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // params is JSON object text, not a raw id; a bare 42 throws JsonSyntaxException.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getShopDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseArrayBean<TCouponBean>> getCouponList(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // The coupon list comes back as a TBaseArrayBean of TCouponBean; null or empty params
        // sends a null args value.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getCouponList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> storeShop(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // storeShop calls the shopStore endpoint and replies with a String payload; malformed
        // params throws JsonSyntaxException before any Observable is returned.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .shopStore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> getStoreStatus(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Results arrive on the main thread; numbers in params become Double, so 5 is stored as
        // 5.0.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getStoreStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<String>> recordShareInfo(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Same request shape as TPromoteListModel.recordShareInfo, built separately here; an empty
        // string sends args as null.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .recordShareInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
