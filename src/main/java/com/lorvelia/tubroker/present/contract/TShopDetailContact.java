/*
 * Drives a shop detail screen through five requests: shop detail, coupon list, store status,
 * storing the shop and recording a share. Each model call takes one String and returns an rx
 * Observable, a TBaseArrayBean for coupons and a TBaseBean for the rest. The view gets a result or
 * failure callback for each, along with refresh and loading callbacks. The presenter passes a
 * String through for every request except the detail, which takes the shop id and coordinates
 * separately.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TShopDetailBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.detail.TCouponBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TShopDetailContact {
    public interface TShopDetailTopView extends TBaseView {
        /**
         * Takes no message, so a failed detail load carries no reason to the view.
         */
        void getDetailInfoError();

        void recordShareInfo();

        /**
         * Gets a msg String on success as well, in line with the String payload of storeShop.
         */
        void storeSucess(String msg);

        /**
         * 收藏失败
         * @param msg
         */
        void storeError(String msg);

        void showDetailInfo(TShopDetailBean detailBean);

        void refreshComplete();

        /**
         * Gets an int, while getStoreStatus in the model emits a String payload, so a conversion
         * sits between them.
         */
        void getStoreStatus(int status);

        /**
         * Paired with loading below, and due on each path a request ends on.
         */
        void dismissloading();

        void loading();

        /**
         * Gets the List taken from the TBaseArrayBean that getCouponList in the model emits.
         */
        void getCouponList(List<TCouponBean> couponList);

        void fetchCouponError();



    }

    interface TShopDetailModel extends TBaseModel {
        Observable<TBaseBean<String>> storeShop(String params);

        Observable<TBaseBean<TShopDetailBean>> getShopDetailModel(String params);


        Observable<TBaseArrayBean<TCouponBean>> getCouponList(String params);


        Observable<TBaseBean<String>> recordShareInfo(String params);

        Observable<TBaseBean<String>> getStoreStatus(String params);


    }

    public abstract class TShopDetailTopPresenter extends TBasePresenter<TShopDetailTopView, TShopDetailModel> {

        public abstract void recordShareInfo(String params);

        public abstract void getStoreStatus(String params);

        public abstract void storeShop(String params);

        /**
         * The shop id and coordinates are separate here; getShopDetailModel takes one String.
         */
        public abstract void getShopDetailTopData(String shopId, String longitude, String latitude);


        /**
         * Its params goes to the model's getCouponList as it is, and failures reach
         * fetchCouponError.
         */
        public abstract void getCouponList(String params);


    }
}
