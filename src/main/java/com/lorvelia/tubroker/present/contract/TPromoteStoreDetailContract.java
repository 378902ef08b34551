/*
 * Loads the detail of one promoted store as a TUserPromoteStoreDetailBean through a single
 * String-param request. The view gets either the bean or an error message.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.me.TUserPromoteStoreDetailBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TPromoteStoreDetailContract {
    public interface PromoteStoreDetailView extends TBaseView {
        /**
         * Gets the payload taken from the TBaseBean that getPromoteStoreDetailModel emits.
         */
        void getPromoteStoreDetailView(TUserPromoteStoreDetailBean data);

        void getPromoteStoreDetailError(String msg);

    }

    public interface PromoteStoreDetailModel extends TBaseModel {
        Observable<TBaseBean<TUserPromoteStoreDetailBean>> getPromoteStoreDetailModel(String params);

    }

    public abstract class PromoteStoreDetailPresenter extends TBasePresenter<PromoteStoreDetailView, PromoteStoreDetailModel> {
        /**
         * The only request in this contract, and its params String goes to the model as it is.
         */
        public abstract void getPromoteStoreDetailPresenter(String params);


    }
}
