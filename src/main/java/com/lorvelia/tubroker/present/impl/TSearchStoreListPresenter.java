/*
 * Runs store searches in which only the most recent request may update the view. The tag passed
 * with each call marks which request is current.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseArraySubscriber;
import com.lorvelia.tubroker.bean.TDimSearchBean;
import com.lorvelia.tubroker.present.contract.TSearchStoreListContract;

import java.util.List;

public class TSearchStoreListPresenter extends TSearchStoreListContract.SearchStoreListPresenter{

    private long lastestTag = 0L;
    @Override
    public void getSearchStoreListPresenter(String json, long tag) {
        // The tag is set before subscribing, so a later call overwrites it. For example, after
        // calls with tags 1 then 2, a late reply to tag 1 sees lastestTag 2 and is dropped, on
        // both success and failure.
        lastestTag = tag;
        addSubscribe(mModel.getSearchStoreListModel(json).subscribe(
                new BaseArraySubscriber<TDimSearchBean>() {
                    @Override
                    protected void onResultFailed(String msg) {
                        if (lastestTag == tag){
                            mView.getSearchStoreListError(msg);
                        }
                    }

                    @Override
                    public void onResultSuccess(List<TDimSearchBean> tDimSearchBean) {
                        if (lastestTag == tag) {
                            mView.getSearchStoreListView(tDimSearchBean);
                        }
                    }
                }));

    }
}
