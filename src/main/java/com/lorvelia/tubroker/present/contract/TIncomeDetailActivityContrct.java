/*
 * Defines a paged income-record list, where the presenter asks for one page by index and size and
 * the model returns one TIncomeDetailBean wrapped in a TBaseBean. The view then gets the rows of
 * that page, an empty signal or an error, with start and end loading callbacks around the request.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TIncomeDetailBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TIncomeDetailActivityContrct {
    public interface TIncomeDetailView extends TBaseView {
        /**
         * total, the count of all records, is passed with the rows of one page.
         */
        void getIncomeDetailsData(int total, List<TIncomeDetailBean.RowsBean> rowsBeens);

        void getIncomeDetailError(String msg);

        /**
         * A separate callback for a response with no rows, kept apart from getIncomeDetailsData.
         */
        void getIncomeDetailEmpty();

        /**
         * Paired with onEndLoading, which needs to run after either success or error so the
         * loading state clears.
         */
        void onStartLoading();

        void onEndLoading();
    }

    public interface TIncomeDetailModel extends TBaseModel {
        /**
         * 获取收益记录
         *
         * @param params
         * @return
         */
        Observable<TBaseBean<TIncomeDetailBean>> getIncomeDetailModel(String params);

    }

    public abstract class TIncomeDetailPresenter extends TBasePresenter<TIncomeDetailView, TIncomeDetailModel> {
        /**
         * Both ints have to be packed into the single String that getIncomeDetailModel takes.
         */
        public abstract void getIncomeDetail(int pageIndex, int pageSize);
    }
}
