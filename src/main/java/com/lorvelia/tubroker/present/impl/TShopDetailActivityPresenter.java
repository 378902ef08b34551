/*
 * Backs a shop detail screen with five independent server calls keyed by shop id: header details,
 * the coupon list, storing the shop, its stored status and a share record. Each call builds a map,
 * serializes it with TParseJsonUtil, subscribes through addSubscribe and reports to mView. The
 * calls share no state. Only the header request drives the loading indicator and the refresh
 * completion.
 */
package com.lorvelia.tubroker.present.impl;

import android.util.Log;

import com.lorvelia.tubroker.base.BaseArraySubscriber;
import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.TShopDetailBean;
import com.lorvelia.tubroker.bean.detail.TCouponBean;
import com.lorvelia.tubroker.present.contract.TShopDetailContact;
import com.lorvelia.tubroker.utils.TStringUtils;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TShopDetailActivityPresenter extends TShopDetailContact.TShopDetailTopPresenter {

    @Override
    public void getShopDetailTopData(String shopId,String longitude,String latitude){
        Map<String, String> map = new HashMap<>();
        // A null shopId becomes the text "null", while longitude and latitude are put in as given
        // and may stay null in the map.
        map.put("shopId", String.valueOf(shopId));
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        String param = TParseJsonUtil.parse2Json(map);
        mView.loading();
        addSubscribe(mModel.getShopDetailModel(param).subscribe(new BaseObjectSubscriber<TShopDetailBean>() {
            @Override
            protected void onResultFailed(String msg) {
                Log.e("kangshifu","获取error"+msg);
                // Failure and success both dismiss loading and end the refresh before their own
                // callback, so any reply clears both the loading and refreshing states.
                mView.dismissloading();
                mView.getDetailInfoError();
                mView.refreshComplete();
            }

            @Override
            public void onResultSuccess(TShopDetailBean tShopDetailBean) {
                mView.dismissloading();
                mView.refreshComplete();
                mView.showDetailInfo(tShopDetailBean);

            }
        }));
    }

    @Override
    public void getCouponList(String shopId) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", String.valueOf(shopId));
        String param = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getCouponList(param).subscribe(new BaseArraySubscriber<TCouponBean>() {
            @Override
            protected void onResultFailed(String msg) {
                Log.e("coupon","获取优惠券list Error"+msg );
                // The failure message is logged but not passed on; fetchCouponError receives
                // nothing, unlike storeError below, which gets the message text.
                mView.fetchCouponError();
            }

            @Override
            public void onResultSuccess(List<TCouponBean> tCouponBeen) {
                mView.getCouponList(tCouponBeen);

            }
        }));
    }

    @Override
    public void storeShop(String shopId) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", String.valueOf(shopId));
        String param = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.storeShop(param).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String msg) {
                mView.storeError(msg);
            }

            @Override
            public void onResultSuccess(String s) {
                mView.storeSucess(s);

            }
        }));
    }

    @Override
    public void getStoreStatus(String shopId) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", String.valueOf(shopId));
        String param = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getStoreStatus(param).subscribe(new BaseObjectSubscriber<String>() {
            // A failed status lookup gives the view no callback.
            @Override
            protected void onResultFailed(String msg) {

            }

            @Override
            public void onResultSuccess(String s) {
                // Empty text is skipped before parsing and non-numeric text is caught, so only a
                // whole number reaches getStoreStatus. For example, "1" yields 1, while "" and "x"
                // produce no call.
                if (TStringUtils.isNotEmpty(s)){
                    try {
                        int status = Integer.valueOf(s);
                        mView.getStoreStatus(status);
                    } catch (NumberFormatException e) {
                    }
                }

            }
        }));
    }

    @Override
    public void recordShareInfo(String shopId) {
        Map<String,String> map = new HashMap<>();
        map.put("shopId",String.valueOf(shopId));
        String info = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.recordShareInfo(info).subscribe(new BaseObjectSubscriber<String>() {
            @Override
            protected void onResultFailed(String msg) {

            }

            @Override
            public void onResultSuccess(String s) {
                mView.recordShareInfo();
            }
        }));
    }
}
