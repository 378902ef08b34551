/*
 * Drives a password-setting flow in three server calls keyed by a phone number. getVerifyCode asks
 * for a code and wraps the request in the view's loading indicator. checkVerifyCode sends the
 * phone and code and returns a certificate. setPwdSucess sends the phone, that certificate and the
 * new password. The presenter keeps no state between steps, so the caller must carry the
 * certificate from checkVerifyCode into setPwdSucess.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.money.TCheckVerifyBean;
import com.lorvelia.tubroker.present.contract.TSetBankPwdContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TSetPwdActivityPresenter extends TSetBankPwdContract.TFetchVerifyCodePresenter {

    @Override
    public void getVerifyCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phone);
        String jsonParam = TParseJsonUtil.parse2Json(map);
        // Loading is shown before subscribing and dismissed first in both callbacks, so the
        // indicator closes whether the request succeeds or fails.
        mView.showLoading();

        addSubscribe(mModel.getVerifyCode(jsonParam).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String msg) {
                mView.dismissloading();
                mView.getVerifyCodeError(msg);

            }

            @Override
            public void onResultSuccess(String s) {
                mView.dismissloading();

                mView.getVerifyCodeSucess(s);

            }
        }));


    }

    @Override
    public void checkVerifyCode(String phone, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phone);
        // The code goes under the key verifCode, beside the same phoneNum key that getVerifyCode
        // uses.
        map.put("verifCode", verifyCode);
        String param = TParseJsonUtil.parse2Json(map);

        addSubscribe(mModel.checkVerifyCode(param).subscribe(new BaseObjectSubscriber<TCheckVerifyBean>() {
            @Override
            protected void onResultFailed(String msg) {
                Log.e("kangshifu", "错误" + msg);
                mView.checkVerifyCodeError(msg);

            }

            @Override
            public void onResultSuccess(TCheckVerifyBean s) {
                Log.e("kangshifu", "返回" + s);
                // Only the certificate field of the response reaches the view. It is the value to
                // pass later as setPwdSucess's certificate argument.
                mView.checkVerifyCode(s.getCertificate());

            }
        }));
    }

    @Override
    public void setPwdSucess(String phoneNum, String certificate, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("certificate", certificate);
        map.put("password", pwd);
        String params = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.setPwdSucess(params).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String msg) {
                mView.setPwdFailed(msg);
            }

            @Override
            public void onResultSuccess(String s) {
                mView.setPwdSucess();
            }
        }));


    }
}
