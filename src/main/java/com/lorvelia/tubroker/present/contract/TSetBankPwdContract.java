/*
 * Handles setting a bank password in three model requests: fetching a verify code, checking the
 * code and setting the password. Each request takes one String and returns an rx Observable of a
 * TBaseBean. The view has success and error callbacks for each request, plus showLoading and
 * dismissloading around the requests.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.money.TCheckVerifyBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TSetBankPwdContract {
    public interface TSetPwdView extends TBaseView {

        //设置密码成功
        void setPwdSucess();

        //设置密码失败
        void setPwdFailed(String msg);

        void checkVerifyCodeError(String msg);

        void getVerifyCodeError(String msg);


        /**
         * Gets the String payload that getVerifyCode in the model emits.
         */
        void getVerifyCodeSucess(String verifyCode);

        /**
         * Gets a String, while checkVerifyCode in the model emits a TCheckVerifyBean, so only a
         * String taken from the bean reaches the view.
         */
        void checkVerifyCode(String verifyCode);

        void showLoading();

        void dismissloading();
    }

    public interface TSetPwdModel extends TBaseModel {

        /**
         * 设置密码
         * @param params
         * @return
         */
        Observable<TBaseBean<String>> setPwdSucess(String params);


        /**
         * 校验手机验证码
         * @param params
         * @return
         */
        Observable<TBaseBean<TCheckVerifyBean>> checkVerifyCode(String params);

        /**
         * 获取验证码
         * @param params
         * @return
         */
        Observable<TBaseBean<String>> getVerifyCode(String params);

    }

    /**
     * Its abstract methods build on the TSetPwdModel and report to TSetPwdView.
     */
    public abstract class TFetchVerifyCodePresenter extends TBasePresenter<TSetPwdView, TSetPwdModel> {
        /**
         * Takes the certificate and pwd alongside the phone number; the model sees only one
         * String.
         */
        public abstract void setPwdSucess(String phoneNum, String certificate, String pwd);


        /**
         * phoneNum and verifyCode have to be combined into the single String that the model's
         * checkVerifyCode takes.
         */
        public abstract void checkVerifyCode(String phoneNum, String verifyCode);

        /**
         * Takes only the phone number and reports through getVerifyCodeSucess or
         * getVerifyCodeError.
         */
        public abstract void getVerifyCode(String phoneNum);

    }
}
