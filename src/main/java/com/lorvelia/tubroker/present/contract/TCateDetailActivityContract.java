/*
 * Holds the contract for a category detail screen that loads two independent lists, second-level
 * classifications and city districts. Each presenter method takes a String param and has a
 * matching model call that returns an rx Observable of a TBaseArrayBean. The presenter hands each
 * result to the view as a List or as an error message.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TCateSecondClassifyBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TCateDetailActivityContract {
    public interface CateDetailView extends TBaseView {
        /**
         * Success path for getSecondClassifyPresenter, with the list taken from the TBaseArrayBean
         * payload.
         */
        void getSecondClassifyView(List<TCateSecondClassifyBean> classfyClass);

        void getSecondClassifyError(String msg);

        /**
         * Success path for getDistrictPresenter, kept apart from the classification callbacks so
         * either request can fail alone.
         */
        void getDistrictView(List<TDistrictBean> districts);

        void getDistrictError(String msg);
    }

    public interface CateDetailModel extends TBaseModel {
        /**
         * 获取二级分类
         * @param params
         * @return
         */
        Observable<TBaseArrayBean<TCateSecondClassifyBean>> getSecondClassifyModel(String params);
        /**
         * 获取城市区域
         * @param params
         * @return
         */
        Observable<TBaseArrayBean<TDistrictBean>> getDistrictModel(String params);
    }

    /**
     * The two requests share no parameters, so they can be issued in any order.
     */
    public abstract class CateDetailPresenter extends TBasePresenter<CateDetailView, CateDetailModel> {
        public abstract void getSecondClassifyPresenter(String param);

        public abstract void getDistrictPresenter(String param);
    }
}
