/*
 * Holds the push message contract, with three requests: a paged push list, marking messages read
 * and fetching a message count. Each model call takes one String and returns an rx Observable of a
 * TBaseBean.
 */
package com.lorvelia.tubroker.present.contract;

import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import rx.Observable;

public interface TMessageContract {
    public interface TShopMessageView extends TBaseView {
        /**
         * Gets a whole TPushMessageBean for one page.
         */
        void msgPushRecord(TPushMessageBean dataBean);

        void getPushMsgError(String msg);

        /**
         * Success callback for read, which takes no argument in the presenter.
         */
        void readSucess();

        public void getPushMsgEnd();

        /**
         * Gets the count as an int, while getMessageNumberModel emits a String payload, so a
         * conversion sits between them.
         */
        void getMessageNumber(int count);
    }

    public interface TMessageModel extends TBaseModel {
        /**
         * 获取推送列表
         * @param params
         * @return
         */
        Observable<TBaseBean<TPushMessageBean>> getPushMsg(String params);

        Observable<TBaseBean<String>> read(String msg);

        Observable<TBaseBean<String>> getMessageNumberModel(String param);
    }

    public abstract class TMessagePresenter extends TBasePresenter<TShopMessageView, TMessageModel> {
        /**
         * pageIndex and pageSize have to be packed into the String that getPushMsg in the model
         * takes.
         */
        public abstract void getPushMsg(int pageIndex, int pageSize);

        public abstract void read();

        public abstract void getMessageNumber();

    }
}
