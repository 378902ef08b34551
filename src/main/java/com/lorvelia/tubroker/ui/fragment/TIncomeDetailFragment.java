/*
 * A fragment showing one income summary: onAttach reads the "type" argument and registers with
 * EventBus, and onInitView asks the presenter for that type's history. The presenter answers
 * through showIncomeHistroy, which fills the click, coupon, pay and estimated-income views. A
 * TPostRefreshIncomeHistroyData event reloads the data when its type matches, and onDetach
 * unregisters from EventBus.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.income.TIncomHistroy;
import com.lorvelia.tubroker.bean.income.TPostRefreshIncomeHistroyData;
import com.lorvelia.tubroker.model.TIncomeHistroyFragmentModel;
import com.lorvelia.tubroker.present.contract.TIncomeHistoryContract;
import com.lorvelia.tubroker.present.impl.TIncomeHistroyFragmentPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TStringUtils;
import com.lorvelia.tubroker.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TIncomeDetailFragment extends TRxBaseFragment<TIncomeHistroyFragmentModel,TIncomeHistroyFragmentPresenter> implements TIncomeHistoryContract.TIncomeHistoryView {

    @BindView(R.id.tv_click)
    TextView mClickNum;
    @BindView(R.id.tv_coupon_num)
    TextView mCouponNum;
    @BindView(R.id.tv_pay)
    TextView mPayTv;
    @BindView(R.id.tv_predict_income)
    TextView mPredictIncomeTv;

    private int type;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //注册事件
        EventBus.getDefault().register(this);
        // The arguments must hold an Integer under "type"; a missing bundle or key fails here when
        // it is cast and unboxed.
        type = (int) getArguments().get("type");
    }

    @Override
    protected TIncomeHistroyFragmentModel getModel() {
        return new TIncomeHistroyFragmentModel();
    }

    @Override
    protected TIncomeHistroyFragmentPresenter getPresenter() {
        return new TIncomeHistroyFragmentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.income_index_fragment_layout;
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected void onInitView() {
        Log.e("incomedebug", "走这里吗"+type);
        // This is the only initial load, because lazyFetchData is empty.
        mPresenter.getIncomeHistroy(type);
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void showErrorWithStatus(String msg) {
        ToastUtil.showToast(msg);
    }

    @Subscribe
    public void getData(TPostRefreshIncomeHistroyData data){
        // Event types are offset by one from this fragment's type: an event carrying 0 reloads the
        // fragment whose type is 1. The presenter check covers events that arrive before the
        // presenter is set.
        if (data!=null && data.getType()+1 == type){
            if (mPresenter!=null){
                Log.e("incomedebug", "又走这里"+type);
                mPresenter.getIncomeHistroy(type);
            }
        }
    }


    @Override
    public void loading() {

    }

    @Override
    public void dismissloading() {

    }

    @Override
    public void showIncomeHistroy(TIncomHistroy incomHistroy) {
        // A null result leaves whatever the views already show.
        if (incomHistroy!=null){
            mClickNum.setText(String.valueOf(incomHistroy.getClickNum()));
            mCouponNum.setText(String.valueOf(incomHistroy.getGetCouponsNum()));
            mPayTv.setText(String.valueOf(incomHistroy.getPayNum()));
            // The estimate is padded to two decimals as text. "3.5" becomes "3.50", "12" becomes
            // "12.00", an empty string becomes "0.00", and "3.456" is left unchanged.
            String unt = String.valueOf(incomHistroy.getEstimateMoney());
            StringBuilder builder = new StringBuilder();
            if (TStringUtils.isNotEmpty(unt)){
                builder.append(unt);
                if (unt.contains(".")){
                    // The substring includes the dot, so a length under 3 means fewer than two
                    // digits follow it and one "0" is appended.
                    String substring = unt.substring(unt.indexOf("."), unt.length());
                    if (substring.length()<3){
                        builder.append("0");
                    }
                }else {
                    builder.append(".00");
                }
            }else {
                builder.append("0.00");
            }
            mPredictIncomeTv.setText(builder.toString());
        }
    }

    @Override
    public void onDetach() {
        //销毁事件
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    class TIncomeData{
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        private String data;
    }
}
