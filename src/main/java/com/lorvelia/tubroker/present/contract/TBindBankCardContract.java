/*
 * Describes the bank-card binding screen as three requests: the supported card list, sending a msg
 * code and verifying it. Each request has a model method that takes one String and returns an rx
 * Observable, and a success and failure pair on the view. The presenter passes each String param
 * to the model and reports the outcome through that request's view pair.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TBankcardInfoBean;
import com.lorvelia.tubroker.bean.TBindcardInfoBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TBindBankCardContract {

    interface TBindBankCardView extends TBaseView {
        void verifyMsgCodeView(String bindCardId);

        void verifyMsgCodeFailed(String msg);

        /**
         * Gets the list form of the payload that getSupportBankcardListModel wraps in a
         * TBaseArrayBean.
         */
        void getSupportBankcardListView(List<TBankcardInfoBean> bankcardInfoBeen);

        void getSupportBankcardListFailed(String msg);

        /**
         * Gets the whole TBindcardInfoBean that sendMsgCodeModel emits, while each failure
         * callback gets only a message String.
         */
        void sendMsgCodeView(TBindcardInfoBean bindcardInfoBean);

        void sendMsgCodeFailed(String msg);
    }

    interface TBindBankCardModel extends TBaseModel {
        Observable<TBaseBean<String>> verifyMsgCodeModel(String param);

        Observable<TBaseArrayBean<TBankcardInfoBean>> getSupportBankcardListModel(String params);

        Observable<TBaseBean<TBindcardInfoBean>> sendMsgCodeModel(String param);
    }

    /**
     * Each abstract method takes the same single String that its model counterpart takes.
     */
    public abstract class TBindBankCardPresenter extends TBasePresenter<TBindBankCardView, TBindBankCardModel> {
        public abstract void verifyMsgCodePresenter(String param);

        public abstract void getSupportBankcardListPresenter(String params);

        public abstract void sendMsgCodePresenter(String param);
    }

}
