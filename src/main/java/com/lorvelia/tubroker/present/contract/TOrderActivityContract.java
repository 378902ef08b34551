/*
 * Sets out a paged order list filtered by status. The presenter takes the status and paging ints,
 * and the model returns one TOrderDetailAllBean in an rx Observable. The view gets the rows of
 * that page with a total, and loading callbacks around the request.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TOrderActivityContract {

    public interface TOrderView extends TBaseView {
        /**
         * total comes after the rows here, the reverse order of the income detail callback.
         */
        void getOrderDetail(List<TOrderDetailAllBean.RowsBean> recommendStoreListBeans, int total);

        void getOrderDetailError(String msg);

        void loading();

        void hideLoading();
    }


    public interface TOrderModel extends TBaseModel {
        Observable<TBaseBean<TOrderDetailAllBean>> getOrder(String params);


    }

    public abstract class TOrderPresenter extends TBasePresenter<TOrderView, TOrderModel> {
        /**
         * The three ints have to be packed into the String that getOrder takes.
         */
        public abstract void getOrderDetailList(int status, int pageIndex, int pageSize);
    }
}
