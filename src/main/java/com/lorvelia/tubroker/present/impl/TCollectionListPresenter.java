/*
 * Loads the collection list from a JSON body built by the caller, and records a share for a shop.
 * Each result is reported to the view.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.collection.TCollectionListBean;
import com.lorvelia.tubroker.present.contract.TCollectionListContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TCollectionListPresenter extends TCollectionListContract.CollectionListPresenter {
    @Override
    public void getCollectionListPresenter(String json) {
        addSubscribe(mModel.getCollectionListModel(json).subscribe(new BaseObjectSubscriber<TCollectionListBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.getCollectionListError(message);
            }

            @Override
            public void onResultSuccess(TCollectionListBean result) {
                mView.getCollectionListView(result);
            }
        }));
    }

    @Override
    public void recordShareInfo(String shopId) {
        // Unlike the list call, this request body is built here from a one-key map serialised by
        // TParseJsonUtil; a null shopId goes in as the text "null".
        Map<String,String> map=new HashMap<>();
        map.put("shopId",String.valueOf(shopId));
        String json= TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.recordShareInfo(json).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String message) {

            }

            // recordShareInfo on the view takes no argument, so the server's result string is not
            // passed on.
            @Override
            public void onResultSuccess(String result) {
                mView.recordShareInfo();
            }
        }));
    }
}
