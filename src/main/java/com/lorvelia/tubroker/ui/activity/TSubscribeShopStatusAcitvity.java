/*
 * Shows subscribed shop updates as a vertical RecyclerView list and asks the message-zone
 * presenter for data when it starts. Five default beans are put in the list before the adapter is
 * attached, so five rows show at first. The presenter callbacks shown here (getMessageList, error,
 * empltyData, showErrorWithStatus) have empty bodies and leave the list unchanged.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TSubscribeShopStatusAdapter;
import com.lorvelia.tubroker.bean.TSubscribeShopStatusBean;
import com.lorvelia.tubroker.bean.message.TMessageZoneListBean;
import com.lorvelia.tubroker.model.TMessageZoneListActivityModel;
import com.lorvelia.tubroker.present.contract.TMessageZoneListContract;
import com.lorvelia.tubroker.present.impl.TMessageZoneListActivityPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅店铺动态页面
 */

public class TSubscribeShopStatusAcitvity extends TRxBaseActivity<TMessageZoneListActivityModel,TMessageZoneListActivityPresenter> implements TMessageZoneListContract.MessageZoneView {
     /**
      * Bound to the refresh layout; no refresh listener is set on it here.
      */
     @BindView(R.id.subcribe_shop_ptr)
     SwipeRefreshLayout mPtr;
     @BindView(R.id.subscribe_rv)
     RecyclerView mRv;
     /**
      * Filled before being passed to the adapter's constructor.
      */
     private List<TSubscribeShopStatusBean> list = new ArrayList<>();
     private TSubscribeShopStatusAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.message_subscribe_shop_status_activity_layout;
    }
    @Override
    protected void onInitView() {
        initTitleBar(true,"订阅店铺动态");
        // Five placeholder rows, each a newly built default bean.
        for (int i = 0; i < 5; i ++){
            TSubscribeShopStatusBean bean = new TSubscribeShopStatusBean();
            list.add(bean);
        }
        adapter = new TSubscribeShopStatusAdapter(this,list);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        // Called after the adapter is attached; the reply arrives in getMessageList.
        mPresenter.getMessageZoneList();
    }
    @Override
    protected void onReloadViewClicked() {

    }

    @Override
    public void showErrorWithStatus(String msg) {

    }
    @Override
    protected TMessageZoneListActivityPresenter getPresenter() {
        return new TMessageZoneListActivityPresenter();
    }

    @Override
    protected TMessageZoneListActivityModel getModel() {
        return new TMessageZoneListActivityModel();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    public void getMessageList(List<TMessageZoneListBean> messageZoneList) {

    }

    @Override
    public void error() {

    }

    @Override
    public void empltyData() {

    }
}
