package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

/**
 * Contract that fetches update info and the unread message count.
 */
public interface TUpdateApkContract {
    interface UpdateInfoView extends TBaseView {
        void getUpdateInfoView(TUpdateApkBean data);

        void getUpdateInfoError(String msg);

        /**
         * The unread count stays a String all the way to the view, unlike TMessageContract, which
         * hands the view an int.
         */
        void getUnReadMsg(String number);

    }

    interface UpdateInfoModel extends TBaseModel {

        /**
         * 获取版本信息
         *
         * @param params
         * @return
         */
        Observable<TBaseBean<TUpdateApkBean>> getUpdateInfoModel(String params);

        /**
         * 获取未读消息数量
         * @param params
         * @return
         */
        Observable<TBaseBean<String>> getUnreadMsgModle(String params);
    }


    public abstract class UpdateInfoPresenter extends TBasePresenter<UpdateInfoView, UpdateInfoModel> {
        /**
         * platform is passed as a String next to version; the model takes one String.
         */
        public abstract void getUpdateInfoPresenter(String version, String platform);

        /**
         * readType is an int here, but the model's unread call takes a String.
         */
        public abstract void fetchMsg(int readType);
    }

}
