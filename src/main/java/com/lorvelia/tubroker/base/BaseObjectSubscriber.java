/*
 * Base subscriber for single-object responses. It routes each envelope by status like the list
 * version, but also passes any other status code to getMoneyStatus before onResultFailed, and
 * checks connectivity when the subscription starts.
 */
package com.lorvelia.tubroker.base;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.constants.ResponseConstants;
import com.lorvelia.tubroker.utils.TNetUtils;

import rx.Subscriber;

public abstract class BaseObjectSubscriber<T> extends Subscriber<TBaseBean<T>> {
    @Override
    public void onStart() {
        // onResultFailed is called but the subscription continues, so the request still runs and
        // its own onNext or onError follows.
        if (!TNetUtils.bIsNetWorkConntected()) {
            onResultFailed("当前无网络");
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(TBaseBean<T> baseBean) {
        if (baseBean.getStatus() == ResponseConstants.STATUS_SUCCESS) {
            onResultSuccess( baseBean.getResult());
        }else  if (baseBean.getStatus() == ResponseConstants.LOGIN_INVALIDATE) {
            onLoginInvalidate();
        }else {
            // Called only for statuses that are neither success nor login-invalid, and always
            // before the failure callback.
            getMoneyStatus(baseBean.getStatus());
            onResultFailed(baseBean.getError());
        }
    }

    @Override
    public void onError(Throwable e) {
        onResultFailed(e.getMessage());
    }
    /**
     * 非成功状态码回调，默认不处理
     */
    public void getMoneyStatus(int status) {
    }

    public abstract void onResultSuccess(T t);
    public void onLoginInvalidate(){}
    protected abstract void onResultFailed(String error);
}
