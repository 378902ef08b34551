/*
 * Sends the withdrawal screen's four requests through the model and hands each result to the view.
 * withDrawMoney builds a nested JSON body from the amount and password, while the other three pass
 * an empty string to the model. Each subscription goes through addSubscribe. Every callback that
 * follows a showLoading call also dismisses it, on both success and failure. getCardMsg and
 * getIncomeData also call end() in both branches.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.lorvelia.tubroker.base.BaseArraySubscriber;
import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.income.TCardMsg;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.bean.money.TBankCard;
import com.lorvelia.tubroker.present.contract.TWithDrawMoneyActivityContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TWithDrawMoneyActivityPresenter extends TWithDrawMoneyActivityContract.TWithDrawMoneyPresenter {
    @Override
    public void withDrawMoney(String amount, String password) {

        // Serialized shape is {"passwordWithdrawalDTO": {"amount": amount, "password": password}};
        // amount goes into the map as the given String, not as a number.
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> withdrawalDto = new HashMap<>();
        withdrawalDto.put("amount",amount);
        withdrawalDto.put("password",password);
        map.put("passwordWithdrawalDTO",withdrawalDto);
        String dto = TParseJsonUtil.parse2Json(map);
        mView.showLoading();
        addSubscribe(mModel.withDrawMoneySucess(dto).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String error) {
                mView.dismissLoading();
                mView.withDrawFailed(error);

            }

            @Override
            public void onResultSuccess(String string) {

                mView.dismissLoading();
                mView.withDrawSucess();

            }
        }));
    }

    @Override
    public void getBackCardList() {
        mView.showLoading();
        // The model receives an empty string rather than an identifier; getCardMsg and
        // getIncomeData do the same.
        addSubscribe(mModel.getBankCard("").subscribe(new BaseArraySubscriber<TBankCard>() {
            @Override
            protected void onResultFailed(String error) {
                mView.dismissLoading();
                mView.fetchBankListError(error);
            }

            @Override
            public void onResultSuccess(List<TBankCard> lists) {
                mView.dismissLoading();
                mView.getBackCardList(lists);
            }
        }));
    }

    @Override
    public void getCardMsg() {
        mView.showLoading();
        addSubscribe(mModel.getCardMsg("").subscribe(new BaseObjectSubscriber<TCardMsg>() {
            @Override
            protected void onResultFailed(String error) {
                Log.e("kangshifu","获取卡信息失败" + error);
                mView.dismissLoading();
                mView.getCardMsgError(error);
                // On failure end() runs after the error is shown; on success it runs before
                // getCardMsg delivers the data.
                mView.end();
            }

            @Override
            public void onResultSuccess(TCardMsg tCardMsg) {
                mView.dismissLoading();
                mView.end();
                mView.getCardMsg(tCardMsg);
            }
        }));
    }
    @Override
    public void getIncomeData() {
        // No loading indicator is shown here, so neither callback dismisses one; end() runs in
        // both.
        addSubscribe(mModel.getIncomeInfo("").subscribe(new BaseObjectSubscriber<TIncomeInfo>() {

            @Override
            protected void onResultFailed(String error) {
                mView.getMoneyError(error);
                mView.end();

            }

            @Override
            public void onResultSuccess(TIncomeInfo tIncomeInfo) {
                mView.end();
                mView.showIncomeInfo(tIncomeInfo);
            }
        }));

    }

}
