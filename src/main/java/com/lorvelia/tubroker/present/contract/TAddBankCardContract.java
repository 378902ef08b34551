/*
 * Declares the view, model and presenter for adding a bank card, where the model's addCard call
 * yields an rx Observable and the view learns the outcome through a success or a failure callback.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TAddBankCardContract {
    interface AddCardView extends TBaseView {
        void addCardSucess();

        void addCardFail();
    }

    interface AddCardModel extends TBaseModel {
        Observable<TBaseBean<String>> addCard(String cardNum);
    }

    abstract class AddCardPresenter extends TBasePresenter<AddCardView, AddCardModel> {
        /**
         * Takes no argument, though the model's addCard needs a card number, so that number has to
         * come from somewhere other than this call.
         */
        public abstract void addCard();
    }
}
