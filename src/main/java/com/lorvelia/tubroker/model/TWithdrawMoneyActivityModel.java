/*
 * Builds the request bodies for the withdrawal screen's four calls (withdraw, bank card list,
 * bound-card info and income info) and returns each TBrokerApi call as a cold Observable. Each
 * method wraps its arguments in a map under the single key "args" and fetches the shared Retrofit
 * service from THttpHelper. Network work is scheduled on the IO pool, and results arrive on the
 * Android main thread. THttpHelper must be initialised first; otherwise each method throws before
 * any Observable exists.
 */
package com.lorvelia.tubroker.model;

import com.google.gson.Gson;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TCardMsg;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.bean.money.TBankCard;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.api.TBrokerApi;
import com.lorvelia.tubroker.present.contract.TWithDrawMoneyActivityContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TWithdrawMoneyActivityModel implements TWithDrawMoneyActivityContract.TWithDrawMoneyModel {

    @Override
    public Observable<TBaseBean<String>> withDrawMoneySucess(String json) {
        //{"paySecrets":"<pay-secret>","amount":"1"}
        Map params=new HashMap();
        // Gson parses the JSON object into a HashMap that becomes the "args" value. Quoted values
        // stay strings, so "amount":"1" is sent as "1", while an unquoted 1 would come back as the
        // Double 1.0. Malformed JSON throws here, synchronously.
        params.put("args",new Gson().fromJson(json,HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .withDrawMoney(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    @Override
    public Observable<TBaseArrayBean<TBankCard>> getBankCard(String json) {
        Map params=new HashMap();
        // Parsing "{}" yields an empty HashMap, so this body is always {"args":{}}.
        params.put("args",new Gson().fromJson("{}",HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getBankCardList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<TCardMsg>> getCardMsg(String json) {
        Map params=new HashMap();
        params.put("args",new Gson().fromJson("{}",HashMap.class));
        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .bindCardMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TBaseBean<TIncomeInfo>> getIncomeInfo(String json) {
        Map params=new HashMap();
        params.put("args",new Gson().fromJson(json,HashMap.class));

        return THttpHelper.getInstance().getRetrofitClient().getService(TBrokerApi.class)
                .getIncomeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
