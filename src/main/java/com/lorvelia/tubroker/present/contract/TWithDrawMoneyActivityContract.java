/*
 * Declares the roles of the withdrawal screen as nested types: a model, a view and an abstract
 * presenter. The model has four methods that each take a JSON string and return an RxJava
 * Observable of a wrapped result. The presenter's four actions load income info, the bank card
 * list and card details, or submit a withdrawal. Their outcomes reach the view through paired
 * success and error callbacks.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.income.TCardMsg;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.bean.money.TBankCard;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TWithDrawMoneyActivityContract {



    /**
     * Single objects come wrapped in TBaseBean, and the bank card list comes in TBaseArrayBean.
     */
    public interface TWithDrawMoneyModel extends TBaseModel
    {
        Observable<TBaseBean<TIncomeInfo>> getIncomeInfo(String json);
        Observable<TBaseArrayBean<TBankCard>> getBankCard(String json);
        Observable<TBaseBean<TCardMsg>> getCardMsg(String json);
        Observable<TBaseBean<String>>withDrawMoneySucess(String json);
    }



    /**
     * Besides the result and error callbacks, the view owns the loading state through showLoading
     * and dismissLoading.
     */
    public interface TWithDrawMoneyView extends TBaseView
    {
        void getBackCardList(List<TBankCard> bankCards);

        void fetchBankListError(String msg);

        void getCardMsg(TCardMsg cardMsg);

        void getCardMsgError(String msg);

        void getMoneyError(String msg);

        void showIncomeInfo(TIncomeInfo incomeInfo);

        void withDrawSucess();

        void failed(String msg);

        void withDrawFailed(String msg);


        void showLoading();

        void dismissLoading();

        void end();
    }

    /**
     * The action methods take no JSON, so an implementation builds each request body itself; only
     * withDrawMoney receives input, the amount and password as strings.
     */
    public  abstract class TWithDrawMoneyPresenter extends TBasePresenter<TWithDrawMoneyView,TWithDrawMoneyModel>
    {
        public abstract void getIncomeData();

        public abstract void getBackCardList();

        public abstract void getCardMsg();

        public abstract void  withDrawMoney(String money,String passWord);

    }


}
