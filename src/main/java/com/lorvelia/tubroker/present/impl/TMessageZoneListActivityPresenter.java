/*
 * Loads the message-zone list with an empty request string and routes the outcome to one of three
 * view callbacks: error on failure, getMessageList for a non-empty list, and empltyData otherwise.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.lorvelia.tubroker.base.BaseArraySubscriber;
import com.lorvelia.tubroker.bean.message.TMessageZoneListBean;
import com.lorvelia.tubroker.present.contract.TMessageZoneListContract;
import com.lorvelia.tubroker.utils.TListUtils;

import java.util.List;

public class TMessageZoneListActivityPresenter extends TMessageZoneListContract.TMessageZoneListPresenter {


    @Override
    public void getMessageZoneList() {
        addSubscribe(mModel.getMessageZoneList("").subscribe(new BaseArraySubscriber<TMessageZoneListBean>() {
            @Override
            protected void onResultFailed(String msg) {
                mView.error();
            }

            @Override
            public void onResultSuccess(List<TMessageZoneListBean> tMessageZoneListBeans) {
                Log.e("message", "" + new Gson().toJson(tMessageZoneListBeans));
                // A null or zero-length list from a successful call counts as empty data rather
                // than an error, so the view shows its empty state instead.
                if (TListUtils.isNotEmpty(tMessageZoneListBeans)) {
                    mView.getMessageList(tMessageZoneListBeans);
                } else {
                    mView.empltyData();
                }

            }
        }));
    }
}
