/*
 * Loads the message zone list with one request, and the view gets the data, an empty signal or an
 * error.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.message.TMessageZoneListBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.List;

import rx.Observable;

public interface TMessageZoneListContract {
    public interface MessageZoneView extends TBaseView {
        void getMessageList(List<TMessageZoneListBean> data);

        /**
         * Kept apart from getMessageList so that an empty result can show its own state.
         */
        void empltyData();

        /**
         * Takes no message, unlike the error callbacks of the other contracts here.
         */
        void error();
    }

    public interface MessageZoneListModel extends TBaseModel {
        Observable<TBaseArrayBean<TMessageZoneListBean>> getMessageZoneList(String param);

    }

    public abstract class TMessageZoneListPresenter extends TBasePresenter<MessageZoneView, MessageZoneListModel> {
        /**
         * Takes no argument, so the String for getMessageZoneList has to be built without caller
         * input.
         */
        public abstract void getMessageZoneList();

    }
}
