/*
 * Shared failure and completion callbacks for TResponseListener and TJavaResponseListener.
 */
package com.lorvelia.tburiedpoint.net.okhttp.response;

public interface TBaseResponseListener {

    void onErrorResponse(TError error);

    /**
     * 成功或失败之后都会调用
     */
    void onFinalizeResponse();
}
