/*
 * Declares the discover fragment's contract, which runs four separate requests: categories,
 * districts, banners and a recommended store list. Every model call takes one String and returns
 * an rx Observable. The three list requests use TBaseArrayBean, while the store list comes as one
 * TBaseBean holding a TRecommendStoreListBean. The view has a success and an error callback for
 * each request, so one failed request does not block the others from showing.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TDiscoverFragmentContract {
    public interface DiscoverFragmentView extends TBaseView {
        /**
         * Success path for getCatePresenter, with the category list taken from the TBaseArrayBean
         * payload.
         */
        void getCateListView(List<TCateBean> cateList);

        void getCateError(String msg);

        void getDistrictView(List<TDistrictBean> districtList);

        void getDistrictError(String msg);

        /**
         * Banner failure sits apart from getBannerView, which comes last in this interface.
         */
        void getBannerError(String msg);

        /**
         * Gets the whole list bean rather than a List, because the model wraps it in TBaseBean and
         * not in TBaseArrayBean.
         */
        void getRecommendStoreListView(TRecommendStoreListBean storeList);

        void getRecommendStoreListError(String msg);

        void getBannerView(List<TBannerBean> bannerList);
    }

    public interface DiscoverFragmentModel extends TBaseModel {
        /**
         * 获取分类列表
         * @param params
         * @return
         */
        Observable<TBaseArrayBean<TCateBean>> getCateModel(String params);

        /**
         * 获取城市区域信息
         * @param params
         * @return
         */
        Observable<TBaseArrayBean<TDistrictBean>> getDistrictModel(String params);

        /**
         * 获取Banner
         * @param param
         * @return
         */
        Observable<TBaseArrayBean<TBannerBean>> getBannerModel(String param);

        /**
         * 获取推荐商铺列表
         * @param params
         * @return
         */
        Observable<TBaseBean<TRecommendStoreListBean>> getRecommendStoreListModel(String params);
    }

    /**
     * Each presenter method takes the String that its matching model method takes.
     */
    public abstract class DiscoverFragmentPresenter extends TBasePresenter<DiscoverFragmentView, DiscoverFragmentModel> {
        public abstract void getCatePresenter(String params);

        public abstract void getDistrictPresenter(String params);

        public abstract void getBannerPresenter(String param);

        /**
         * Starts the request behind getRecommendStoreListModel and reports to
         * getRecommendStoreListView or getRecommendStoreListError.
         */
        public abstract void getRecommendStoreListModelPresenter(String params);
    }
}
