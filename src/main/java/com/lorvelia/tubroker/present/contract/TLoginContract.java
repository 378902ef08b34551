/*
 * Contract for logging in, split into two steps: asking for a verify code for a phone number, then
 * logging in with that number and code. Each step has a model call that returns an rx Observable
 * and a success and error pair on the view.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.me.TLoginBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TLoginContract {
    public interface LoginView extends TBaseView {
        //获取登录信息信息成功
        public void getLoginView(TLoginBean loginBean);

        /**
         * Failure path for getLoginPresenter, kept apart from the verify code failure below.
         */
        public void getLoginError(String msg);

        public void getVerifyCodeError(String msg);

        /**
         * Gets an int, matching the TBaseBean<Integer> that getVerifyCodeModel emits.
         */
        public void getVerifyCodeView(int statusCode);
    }

    public interface LoginModel extends TBaseModel {
        Observable<TBaseBean<TLoginBean>> getLoginModel(String params);

        /**
         * 获取验证码信息
         * @param params
         * @return
         */
        Observable<TBaseBean<Integer>> getVerifyCodeModel(String params);
    }

    public abstract class LoginPresenter extends TBasePresenter<LoginView, LoginModel> {
        /**
         * Both values have to be combined into the single String that getLoginModel takes.
         */
        public abstract void getLoginPresenter(String phoneNum, String verifyCode);

        /**
         * phoneNum and appName are separate here, but getVerifyCodeModel accepts a single String.
         */
        public abstract void getVerifyCodePresenter(String phoneNum, String appName);
    }

}
