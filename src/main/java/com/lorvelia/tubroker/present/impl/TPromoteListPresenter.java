/*
 * Loads the promoted-store list from a caller-supplied request string and records a share event
 * for a shop. getPromoteListPresenter passes its string straight to mModel. recordShareInfo wraps
 * the shop id in a one-key map serialized by TParseJsonUtil. Both results go to mView, and the two
 * methods share no state.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.TPromoteStoreInfoBean;
import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.present.contract.TPromoteListContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TPromoteListPresenter extends TPromoteListContract.PromoteListPresenter {
    @Override
    public void getPromoteListPresenter(String json) {
        addSubscribe(mModel.getPromoteListModel(json).subscribe(
                new BaseObjectSubscriber<TPromoteStoreInfoBean>() {
                    @Override
                    protected void onResultFailed(String msg) {
                        mView.getPromoteListError(msg);
                    }

                    @Override
                    public void onResultSuccess(TPromoteStoreInfoBean tPromoteStoreInfoBean) {
                        mView.getPromoteListView(tPromoteStoreInfoBean);
                    }
                }));
    }

    @Override
    public void recordShareInfo(String shopId) {
        Map<String,String> map = new HashMap<>();
        // String.valueOf of a null shopId returns the text "null", so a shopId key is always sent.
        map.put("shopId",String.valueOf(shopId));
        String info = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.recordShareInfo(info).subscribe(new BaseObjectSubscriber<String>() {
            // A failed share record is dropped silently, so the view's recordShareInfo callback
            // fires only on success.
            @Override
            protected void onResultFailed(String msg) {
            }

            @Override
            public void onResultSuccess(String s) {
                mView.recordShareInfo();
            }
        }));

    }
}
