/*
 * Sets out the contract for a collection list screen, with one request that loads a
 * TCollectionListBean and one that records share data. Both model calls take a String and return
 * an rx Observable of a TBaseBean.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.collection.TCollectionListBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TCollectionListContract {
    public interface CollectionListView extends TBaseView {
        void getCollectionListView(TCollectionListBean data);

        void getCollectionListError(String msg);

        /**
         * Takes no argument and has no failure partner in this view, so a failed share record has
         * no callback here.
         */
        void recordShareInfo();
    }

    public interface CollectionListModel extends TBaseModel {
        Observable<TBaseBean<TCollectionListBean>> getCollectionListModel(String params);

        Observable<TBaseBean<String>> recordShareInfo(String shareData);

    }

    public abstract class CollectionListPresenter extends TBasePresenter<CollectionListView, CollectionListModel> {
        /**
         * The String params goes to getCollectionListModel as it is.
         */
        public abstract void getCollectionListPresenter(String params);

        public abstract void recordShareInfo(String shareData);

    }
}
