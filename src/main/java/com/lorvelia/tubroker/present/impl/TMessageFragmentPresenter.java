/*
 * Forwards three message requests to mModel and hands each result to mView. getMessageNumber turns
 * the server's string count into an int, getPushMsg pages the push-message record, and read tells
 * the view when the read call succeeds. Each request builds its subscriber inline and passes the
 * subscription to addSubscribe. The methods share no state besides the inherited mModel and mView.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.present.contract.TMessageContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TMessageFragmentPresenter extends TMessageContract.TMessagePresenter {
    @Override
    public void getMessageNumber() {
        addSubscribe(mModel.getMessageNumberModel("").subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String msg) {
                Log.e("message", "我的消" + msg);

            }

            @Override
            public void onResultSuccess(String s) {
                Log.e("message", "我的消息树" + s);
                try {
                    // Integer.valueOf rejects null, blank or non-numeric text with a
                    // NumberFormatException, which is caught here. So a result of "7" delivers 7,
                    // while "abc" leaves the view's count unchanged.
                    mView.getMessageNumber(Integer.valueOf(s));
                } catch (NumberFormatException e) {
                }

            }
        }));
    }

    @Override
    public void getPushMsg(int page, int size) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        String jsonParam = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getPushMsg(jsonParam).subscribe(new BaseObjectSubscriber<TPushMessageBean>() {
            @Override
            protected void onResultFailed(String msg) {
                Log.e("kangshifu", "我的错误" + msg);
                mView.getPushMsgError(msg);
                // getPushMsgEnd is called after the error on failure but before the record on
                // success, so the view is told loading has ended on both paths.
                mView.getPushMsgEnd();
            }

            @Override
            public void onResultSuccess(TPushMessageBean tPushMessageBean) {
                mView.getPushMsgEnd();
                mView.msgPushRecord(tPushMessageBean);

            }
        }));
    }

    @Override
    public void read() {
        addSubscribe(mModel.read("").subscribe(new BaseObjectSubscriber<String>() {
            // A failed read is dropped without notifying the view; only success reaches
            // readSucess.
            @Override
            protected void onResultFailed(String msg) {

            }

            @Override
            public void onResultSuccess(String s) {
                mView.readSucess();
            }
        }));
    }
}
