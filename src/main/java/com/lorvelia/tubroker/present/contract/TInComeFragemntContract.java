/*
 * Gives the income fragment's contract, which fetches income info and checks the user account for
 * an amount. The model returns rx Observables of TBaseBean, and the view adds loading callbacks
 * around these requests.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TInComeFragemntContract {
    interface TIncomeModel extends TBaseModel {

        /**
         * Emits a String payload, which matches the view's checkUserAccount(String).
         */
        Observable<TBaseBean<String>> checkUserAccount(String pramar);

        /**
         * 获取收益信息
         * @param param
         * @return
         */
        Observable<TBaseBean<TIncomeInfo>> getIncomeInfo(String param);
    }


    interface TIncomeView extends TBaseView {
        void getIncomeDataError(String msg);

        void showIncomeInfo(TIncomeInfo incomeInfo);

        void end();

        void getMoneyStatus(int status);

        void checkUserAccount(String msg);

        /**
         * Paired with dismissLoadingProgress below, so a progress shown here needs a matching
         * dismiss on both the success and the error path.
         */
        void showLoadingProgress();

        void dismissLoadingProgress();
    }

    public abstract class TIncomePresenter extends TBasePresenter<TIncomeView, TIncomeModel> {
        public abstract void getIncomeData();
        /**
         * getIncomeData takes no argument, and checkUserAccount takes a double that has to be
         * turned into the String the model expects.
         */
        public abstract void checkUserAccount(double money);
    }
}
