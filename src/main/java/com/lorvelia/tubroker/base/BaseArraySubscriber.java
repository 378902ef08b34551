/*
 * Base subscriber for list responses. onNext routes each envelope by status: success goes to
 * onResultSuccess with the result list, login-invalid goes to onLoginInvalidate, and any other
 * status goes to onResultFailed with the server's error text. A stream error goes to
 * onResultFailed with the exception message.
 */
package com.lorvelia.tubroker.base;

import android.util.Log;

import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.constants.ResponseConstants;

import java.util.List;

import rx.Subscriber;

public abstract class BaseArraySubscriber<T> extends Subscriber<TBaseArrayBean<T>> {
    private static final String TAG = "BaseArraySubscriber";
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The failure callback runs before the log line.
        onResultFailed(e.getMessage());
        Log.i(TAG, "---onError---"+e.getMessage());
    }

    @Override
    public void onNext(TBaseArrayBean<T> arrayBean) {
        if (arrayBean.getStatus() == ResponseConstants.STATUS_SUCCESS) {
            Log.i(TAG, "---onResultSuccess---");
            onResultSuccess(arrayBean.getResult());
        }else if (arrayBean.getStatus() == ResponseConstants.LOGIN_INVALIDATE) {
            onLoginInvalidate();
        }else {
            Log.i(TAG, "---onResultFailed---");
            onResultFailed(arrayBean.getError());
        }
    }

    public abstract void onResultSuccess(List<T> beans);
    /**
     * Empty by default; subclasses override it to react to an expired login.
     */
    public void onLoginInvalidate(){}
    protected abstract void onResultFailed(String error);
}
