/*
 * Loads the message zone list as a TBaseArrayBean of TMessageZoneListBean. The single method sends
 * a request map whose only entry, args, is an empty JSON object, through TBrokerApi
 * getMessageZoneList, and returns the Observable with subscription on the io scheduler and
 * delivery on the Android main thread.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.message.TMessageZoneListBean;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TMessageZoneListContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TMessageZoneListActivityModel implements TMessageZoneListContract.MessageZoneListModel {
    @Override
    public Observable<TBaseArrayBean<TMessageZoneListBean>> getMessageZoneList(String params) {
        Map<String, HashMap> map = new HashMap<>();
        // Args is always an empty object; params is not included in the request.
        map.put("args", new Gson().fromJson("{}", HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getMessageZoneList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
