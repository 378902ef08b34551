package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

/**
 * Contract for the store list by category. Unlike the other list contracts, both callbacks
 * also return the request's tag, and share recording has its own failure callback.
 */
public interface TGetStoreListContract {
    public interface GetStoreListView extends TBaseView {
        /**
         * The success callback carries the request's tag alongside the data.
         */
        void getStoreListView(TRecommendStoreListBean data, String tag);

        void getStoreListError(String msg, String tag);

        void recordShareInfo();

        void recordShareFailed(String msg);
    }

    public interface GetStoreListModel extends TBaseModel {
        Observable<TBaseBean<TRecommendStoreListBean>> getStoreListModel(String params);

        Observable<TBaseBean<String>> recordShareInfo(String shareData);
    }


    public abstract class GetStoreListPresenter extends TBasePresenter<GetStoreListView, GetStoreListModel> {
        /**
         * tag is passed separately from params; the model still takes a single String.
         */
        public abstract void getStoreListPresenter(String params, String tag);

        public abstract void recordShareInfo(String shareData);

    }
}
