/*
 * Covers the income history screen, which loads one TIncomHistroy for a given history type. The
 * view has loading and dismissloading callbacks around the request.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TIncomHistroy;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TIncomeHistoryContract {
    interface TIncomeHistoryView extends TBaseView {
        /**
         * Paired with dismissloading, which is due on every path the request ends on.
         */
        void loading();

        void dismissloading();

        /**
         * The only result callback, because this view declares no error callback.
         */
        void showIncomeHistroy(TIncomHistroy history);
    }


    interface TIncomeHistroyModel extends TBaseModel {
        /**
         * 收入历史记录
         * @param param
         * @return
         */
        Observable<TBaseBean<TIncomHistroy>> getIncomeHistroy(String param);

    }

    public abstract class TIncomeHistroyPresenter extends TBasePresenter<TIncomeHistoryView, TIncomeHistroyModel> {

        /**
         * historyType is the only input and reaches the model as a String.
         */
        public abstract void getIncomeHistroy(int historyType);
    }
}
