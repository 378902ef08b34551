/*
 * Fetches the details of one invalid order. The model's reason call returns a single
 * TOrderDetailAllBean.RowsBean in an rx Observable, and the view gets that row or a bare failure
 * signal.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TOrderReasonActivityContract {
    public interface OrderReasonView extends TBaseView {
        /**
         * Has no paired hide callback in this view.
         */
        void showLoading();

        void getOrderInvalidDetail(TOrderDetailAllBean.RowsBean data);

        /**
         * Takes no message, so the view cannot show why the request failed.
         */
        void getOrderInvalidFailed();
    }

    public interface OrderReasonModel extends TBaseModel {
        /**
         * 订单无效
         * @param params
         * @return
         */
        Observable<TBaseBean<TOrderDetailAllBean.RowsBean>> reason(String params);
    }

    public abstract class TOrderReasonPresenter extends TBasePresenter<OrderReasonView, OrderReasonModel> {

        /**
         * The String params goes to the model's reason call as it is.
         */
        public abstract void getReason(String params);
    }
}
