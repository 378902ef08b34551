/*
 * Loads store lists and records shop shares for a store list screen. The caller's tag travels with
 * each request and comes back in the success or error callback. This lets one view run several
 * list loads at once and tell their answers apart.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.present.contract.TGetStoreListContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TGetStoreListPresenter extends TGetStoreListContract.GetStoreListPresenter {
    @Override
    public void getStoreListPresenter(String json,final String tag) {
        addSubscribe(mModel.getStoreListModel(json).subscribe(new BaseObjectSubscriber<TRecommendStoreListBean>() {
            @Override
            protected void onResultFailed(String message) {
                // When mView is null the list result or error is dropped rather than delivered.
                if(mView!=null){
                mView.getStoreListError(message,tag);
                }
            }

            @Override
            public void onResultSuccess(TRecommendStoreListBean result) {
                if(mView!=null){
                mView.getStoreListView(result,tag);
                }
            }
        }));
    }

    @Override
    public void recordShareInfo(String shopId) {
        Map<String,String> map=new HashMap<>();
        map.put("shopId",String.valueOf(shopId));
        String json= TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.recordShareInfo(json).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String message) {
                // Share failures reach the view with the server's message, unlike the list calls,
                // without a null check on the view.
                mView.recordShareFailed(message);
            }

            @Override
            public void onResultSuccess(String result) {
                mView.recordShareInfo();

            }
        }));
    }
}
