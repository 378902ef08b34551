/*
 * Feeds the discover screen with four independent requests: categories, districts, banners and
 * recommended stores. Category and banner requests wrap a city id into a one-key JSON map
 * themselves, while the district and store requests take the caller's JSON as is. Each result or
 * error message goes to its own view callback. Three results arrive as lists and the store listing
 * as a single bean.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseArraySubscriber;
import com.lorvelia.tubroker.base.BaseObjectSubscriber;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.present.contract.TDiscoverFragmentContract;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDiscoverFragmentPresenter extends TDiscoverFragmentContract.DiscoverFragmentPresenter {

    @Override
    public void getCatePresenter(String cityId) {
        // The map holds only cityId, and getBannerPresenter builds the same body, so both requests
        // are scoped to the same city when given the same id.
        Map<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        String json = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getCateModel(json).subscribe(new BaseArraySubscriber<TCateBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.getCateError(message);
            }

            @Override
            public void onResultSuccess(List<TCateBean> result) {
                mView.getCateListView(result);
            }
        }));

    }

    @Override
    public void getDistrictPresenter(String json) {
        // This call takes prebuilt JSON, unlike the city-based calls, so the caller chooses its
        // fields.
        addSubscribe(mModel.getDistrictModel(json).subscribe(new BaseArraySubscriber<TDistrictBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.getDistrictError(message);
            }

            @Override
            public void onResultSuccess(List<TDistrictBean> result) {
                mView.getDistrictView(result);
            }
        }));
    }

    @Override
    public void getBannerPresenter(String cityId) {
        Map<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        String json = TParseJsonUtil.parse2Json(map);
        addSubscribe(mModel.getBannerModel(json).subscribe(new BaseArraySubscriber<TBannerBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.getBannerError(message);
            }

            @Override
            public void onResultSuccess(List<TBannerBean> result) {
                mView.getBannerView(result);
            }
        }));
    }

    @Override
    public void getRecommendStoreListModelPresenter(String json) {
        // An object subscriber is used because the store listing arrives as one
        // TRecommendStoreListBean rather than a list.
        addSubscribe(mModel.getRecommendStoreListModel(json).subscribe(new BaseObjectSubscriber<TRecommendStoreListBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.getRecommendStoreListError(message);
            }

            @Override
            public void onResultSuccess(TRecommendStoreListBean result) {
                mView.getRecommendStoreListView(result);
            }
        }));
    }


}
