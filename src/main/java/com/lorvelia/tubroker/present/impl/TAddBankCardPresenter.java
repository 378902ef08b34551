/*
 * Sends an add-card request with an empty JSON string and tells the view only whether it
 * succeeded, dropping both the server's result and its error message.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.present.contract.TAddBankCardContract;

public class TAddBankCardPresenter extends TAddBankCardContract.AddCardPresenter {
    @Override
    public void addCard() {
        addSubscribe(mModel.addCard("") .subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String message) {
                mView.addCardFail();
            }

            @Override
            public void onResultSuccess(String result) {
            mView.addCardSucess();
            }
        }));
    }
}
