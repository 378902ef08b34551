/*
 * Contract for the promote list screen, with one request that loads a TPromoteStoreInfoBean and
 * one that records share data. Both model calls take a String and return an rx Observable of a
 * TBaseBean.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.TPromoteStoreInfoBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TPromoteListContract {
    public interface PromoteListView extends TBaseView {
        void getPromoteListView(TPromoteStoreInfoBean data);

        void getPromoteListError(String msg);

        /**
         * Takes no argument and has no failure partner here, unlike the store list contract, which
         * has one.
         */
        void recordShareInfo();
    }

    public interface PromoteListModel extends TBaseModel {
        Observable<TBaseBean<TPromoteStoreInfoBean>> getPromoteListModel(String params);

        Observable<TBaseBean<String>> recordShareInfo(String shareData);
    }

    public abstract class PromoteListPresenter extends TBasePresenter<PromoteListView, PromoteListModel> {
        /**
         * Passes its String params to getPromoteListModel as it is.
         */
        public abstract void getPromoteListPresenter(String params);

        public abstract void recordShareInfo(String shareData);

    }
}
