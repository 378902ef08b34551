/*
 * Requests app update information for a version and platform, and fetches an unread-message value
 * for a read type. Both calls serialize a small map with TParseJsonUtil and pass it to mModel. The
 * update callbacks check mView for null before using it. fetchMsg hands the raw string to the view
 * unparsed and ignores failures.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.present.contract.TUpdateApkContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TUpdateApkPresenter extends TUpdateApkContract.UpdateInfoPresenter {
    @Override
    public void getUpdateInfoPresenter(String version, String platform) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("platform", platform);

        String param = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getUpdateInfoModel(param).subscribe(
                new BaseObjectSubscriber<TUpdateApkBean>() {
                    @Override
                    protected void onResultFailed(String msg) {
                        // The null checks let a reply that arrives after mView has become null
                        // finish without a view call.
                        if (mView != null) {
                            mView.getUpdateInfoError(msg);
                        }
                    }

                    @Override
                    public void onResultSuccess(TUpdateApkBean tUpdateApkBean) {
                        if (mView != null) {

                            mView.getUpdateInfoView(tUpdateApkBean);
                        }
                    }
                }));

    }

    @Override
    public void fetchMsg(int readType) {
        Map<String, String> map = new HashMap<>();
        // The int read type is turned into a string, so readType 0 is sent as "0".
        map.put("readType", String.valueOf(readType));
        String jsonParam = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getUnreadMsgModle(jsonParam).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String msg) {

            }

            @Override
            public void onResultSuccess(String s) {
                mView.getUnReadMsg(s);

            }
        }));
    }
}
