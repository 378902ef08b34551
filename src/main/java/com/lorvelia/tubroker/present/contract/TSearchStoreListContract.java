/*
 * Searches stores with one request, where the model takes a String and returns an rx Observable of
 * a TBaseArrayBean of TDimSearchBean. The view gets the result as a List or an error message.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TDimSearchBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TSearchStoreListContract {
    public interface SearchStoreListView extends TBaseView {
        /**
         * The view gets no tag, although the presenter takes one, so a late response cannot be
         * matched to its request here.
         */
        void getSearchStoreListView(List<TDimSearchBean> data);

        /**
         * Failure path for the search, carrying only a message.
         */
        void getSearchStoreListError(String msg);
    }

    public interface SearchStoreListModel extends TBaseModel {
        /**
         * 搜索商铺
         * @param params
         * @return
         */
        Observable<TBaseArrayBean<TDimSearchBean>> getSearchStoreListModel(String params);

    }

    public abstract class SearchStoreListPresenter extends TBasePresenter<SearchStoreListView, SearchStoreListModel> {
        /**
         * A JSON params String and a long tag are the inputs; only params reaches the model.
         */
        public abstract void getSearchStoreListPresenter(String params, long tag);

    }
}
