/*
 * Handles phone login in two steps: request a verification code for a phone number and app name,
 * then log in with the phone number and that code. Each step builds a small JSON map, sends it
 * through the model, and passes the result or error message to the view.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.me.TLoginBean;
import com.lorvelia.tubroker.present.contract.TLoginContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TLoginPresenter extends TLoginContract.LoginPresenter {
    @Override
    public void getLoginPresenter(String phoneNum, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        // The code goes under the key verifCode. The app name is fixed here rather than taken from
        // the caller, as it is in getVerifyCodePresenter.
        map.put("verifCode", verifyCode);
        map.put("appName", "tujingji");
        String json = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getLoginModel(json)
                .subscribe(new BaseObjectSubscriber<TLoginBean>() {
                    @Override
                    protected void onResultFailed(String message) {
                        mView.getLoginError(message);
                    }

                    @Override
                    public void onResultSuccess(TLoginBean result) {
                        // The whole login bean goes to the view; nothing from it is stored in this
                        // presenter.
                        mView.getLoginView(result);
                    }
                }));
    }

    @Override
    public void getVerifyCodePresenter(String phoneNum, String appName) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("appName", appName);
        String json = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getVerifyCodeModel(json)
                .subscribe(new BaseObjectSubscriber<Integer>() {
                    @Override
                    protected void onResultFailed(String message) {
                        mView.getVerifyCodeError(message);
                    }

                    @Override
                    public void onResultSuccess(Integer result) {
                        mView.getVerifyCodeView(result);
                    }
                }));

    }

}
