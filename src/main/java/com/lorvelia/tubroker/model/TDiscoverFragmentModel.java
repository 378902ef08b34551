/*
 * Supplies four Observables, for the banner, category, recommended store and district endpoints.
 * Every method follows the same steps. Gson parses the params JSON into an untyped HashMap, the
 * map is nested under args, and the Retrofit service is taken from THttpHelper. The call then runs
 * on the IO scheduler, with results delivered on the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TDiscoverFragmentContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDiscoverFragmentModel implements TDiscoverFragmentContract.DiscoverFragmentModel {
    @Override
    public Observable<TBaseArrayBean<TBannerBean>> getBannerModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Example: params {"cityId":3,"page":1} become args with cityId 3.0 and page 1.0, because
        // Gson reads untyped numbers as Double.
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // No request leaves the device until the caller subscribes.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getBannerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseArrayBean<TCateBean>> getCateModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        map.put("args", new Gson().fromJson(params, HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getCateList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<TRecommendStoreListBean>> getRecommendStoreListModel(String params) {
        Map<String, HashMap> map = new HashMap<>();
        map.put("args", new Gson().fromJson(params, HashMap.class));
        // Same endpoint as TGetStoreListModel.getStoreListModel, so both return
        // TRecommendStoreListBean data.
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getRecommendStoreList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseArrayBean<TDistrictBean>> getDistrictModel(String params) {
        Map<String,HashMap> map = new HashMap<>();
        // Null params put a null value under args; invalid JSON throws here before an Observable
        // is returned.
        map.put("args",new Gson().fromJson(params,HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getDistrictList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
