/*
 * Shows one order's failed-commission details: order number, phone, shop, amounts, pay time,
 * settlement status, and the failure reason with its pictures. The data comes either from an order
 * object passed in the launching Intent or from a presenter request by order number. onInitView
 * picks the source from the int extra "type". For type 1 it shows a loading view and calls
 * mPresenter.getReason, and the result returns through getOrderInvalidDetail or
 * getOrderInvalidFailed. The Intent path and the callback fill the same views with the same
 * formatting steps, so a change to one needs the same change in the other.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TResonImageAdapter;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.model.TOrderReasonActivityModel;
import com.lorvelia.tubroker.present.contract.TOrderReasonActivityContract;
import com.lorvelia.tubroker.present.impl.TOrderReasonActivityPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TFormatUtils;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for TOrderReasonActivityContract. The base class receives its layout, model,
 * presenter and view from the getLayoutId, getModel, getPresenter and getViewImpl overrides below.
 */
public class TOrderResonActivity extends TRxBaseActivity<TOrderReasonActivityModel, TOrderReasonActivityPresenter> implements
        TOrderReasonActivityContract.OrderReasonView {

    @BindView(R.id.order_number_tv)
    TextView mOrderNumTv;
    @BindView(R.id.tel_number_tv)
    TextView mTelPhoneNumTv;
    @BindView(R.id.shop_logo_iv)
    ImageView mLogoIv;
    @BindView(R.id.tv_shop_name)
    TextView mShopNameTv;
    @BindView(R.id.pay_time_tv)
    TextView mPayTimeTv;
    @BindView(R.id.pay_money_tv)
    TextView mPayMoneyTv;
    @BindView(R.id.commission_money_tv)
    TextView mCommissionTv;
    @BindView(R.id.predict_commision_money_tv)
    TextView mPredictMoneyTv;
    @BindView(R.id.reason_content_tv)
    TextView mReason;
    @BindView(R.id.pay_status_tv)
    TextView mPayStautsTv;

    @BindView(R.id.iv_rv)
    RecyclerView ivRv;
    /**
     * Created only when a non-empty picture list arrives; until then the RecyclerView has no
     * adapter.
     */
    private TResonImageAdapter adapter;
    /**
     * Starts as an empty list but is replaced by the order's picture list; that list may be null
     * or empty.
     */
    private List<String> images;

    /**
     * Set only on the Intent path; the presenter path fills the views from its callback argument
     * instead.
     */
    private TOrderDetailAllBean.RowsBean rowsBeans;
    /**
     * Set only when type is 1; onReloadViewClicked sends this same value again.
     */
    String orderNume;

    @Override
    protected void onInitView() {
        images = new ArrayList<>();
        // The one-argument LinearLayoutManager lays the reason pictures out vertically.
        ivRv.setLayoutManager(new LinearLayoutManager(this));
        initTitleBar(true, "失败原因");
        if (getIntent() != null) {
            // A missing extra reads as 0, which takes the Intent path below.
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) { //默认跳入 type为0则加载本地数据
                orderNume = getIntent().getStringExtra("orderNum");
                showInitLoadingView();
                mPresenter.getReason(orderNume);
            } else {
                // If the "reason" extra is absent this is null, and the views keep whatever the
                // layout gives them.
                rowsBeans = (TOrderDetailAllBean.RowsBean) getIntent().getSerializableExtra("reason");
                if (rowsBeans != null) {
                    String orderNum = String.valueOf(rowsBeans.getOrderNo());
                    if (TStringUtils.isNotEmpty(orderNum)) {
                        // Left-pads the order number with zeros to 10 characters, e.g. "12345"
                        // becomes "0000012345". Numbers of 10 or more characters are left as they
                        // are.
                        int distance = 10;
                        int currentLength = orderNum.length();
                        if (currentLength < distance) {
                            int needNumber = distance - currentLength;
                            StringBuilder textZero = new StringBuilder();
                            for (int i = 0; i < needNumber; i++) {
                                textZero.append("0");
                            }
                            orderNum = textZero + orderNum;
                        }
                        mOrderNumTv.setText(getString(R.string.order_num, orderNum));
                    }

                    mTelPhoneNumTv.setText(getString(R.string.phone_num, rowsBeans.getCustomerTelephone()));

                    // The same placeholder image shows while loading and when the logo URL fails.
                    Glide.with(this)
                            .load(rowsBeans.getShopLogoImgUrl())
                            .error(R.mipmap.default_placeholder_img)
                            .placeholder(R.mipmap.default_placeholder_img)
                            .into(mLogoIv);
                    mShopNameTv.setText(rowsBeans.getShopName());
                    // Pads the amount to two decimals. "12" becomes "12.00" and "12.5" becomes
                    // "12.50", while "12.345" is kept unchanged because only short tails are
                    // padded.
                    String payMoney = String.valueOf(rowsBeans.getPayAmount());
                    StringBuilder payBuilder = new StringBuilder();
                    if (TStringUtils.isNotEmpty(payMoney)) {
                        payBuilder.append(payMoney);
                        if (payMoney.contains(".")) {
                            // pointLast includes the dot itself, so a length under 3 means at most
                            // one digit after it.
                            String pointLast = payMoney.substring(payMoney.indexOf("."), payMoney.length());
                            if (pointLast.length() < 3) {
                                payBuilder.append("0");
                            }
                        } else {
                            payBuilder.append(".00");
                        }
                    } else {
                        payBuilder.append("0.00");
                    }
                    mPayMoneyTv.setText(payBuilder.toString());
                    // The pay time is multiplied by 1000 in long arithmetic and formatted as
                    // yyyy-MM-dd HH:mm:ss. The long multiply keeps an int value from overflowing.
                    mPayTimeTv.setText(getString(R.string.pay_time, TFormatUtils.convert2String(rowsBeans.getOrderPayTime() * 1000L, "yyyy-MM-dd HH:mm:ss")));
                    mCommissionTv.setText(rowsBeans.getBrokerageRateStr());
                    // Formatted with the same two-decimal rule as the pay amount above.
                    String predictMoney = String.valueOf(rowsBeans.getExpectedBrokerage());
                    StringBuilder predictBuilder = new StringBuilder();
                    if (TStringUtils.isNotEmpty(predictMoney)) {
                        predictBuilder.append(predictMoney);
                        if (predictMoney.contains(".")) {
                            String pointLast = predictMoney.substring(predictMoney.indexOf("."), predictMoney.length());
                            if (pointLast.length() < 3) {
                                predictBuilder.append("0");
                            }
                        } else {
                            predictBuilder.append(".00");
                        }
                    } else {
                        predictBuilder.append("0.00");
                    }

                    mPredictMoneyTv.setText(predictBuilder.toString());
                    mReason.setText(rowsBeans.getFailedReasonInfo());

                    // The adapter is attached only when pictures exist; an empty or null list
                    // leaves the list area without content.
                    images = rowsBeans.getFailedReasonPicUrl();
                    if (TListUtils.isNotEmpty(images)) {
                        adapter = new TResonImageAdapter(this, images);
                        ivRv.setAdapter(adapter);
                    }
                    switch (rowsBeans.getBrokerageStatus()) {// 佣金结算状态 1未结算 2已结算 3已失效（与订单列表一致）
                        // Unsettled and settled share the not_pay colour; only status 3 and
                        // unknown codes use the invalid colour.
                        case 1:
                            mPayStautsTv.setText("未结算");
                            mPayStautsTv.setTextColor(getResources().getColor(R.color.not_pay));
                            break;
                        case 2:
                            mPayStautsTv.setText("已结算");
                            mPayStautsTv.setTextColor(getResources().getColor(R.color.not_pay));
                            break;
                        case 3:
                            mPayStautsTv.setText("已失效");
                            mPayStautsTv.setTextColor(getResources().getColor(R.color.invalid));
                            break;
                        // Any status code other than 1, 2 or 3 is shown the same way as 3.
                        default:
                            mPayStautsTv.setText("已失效");
                            mPayStautsTv.setTextColor(getResources().getColor(R.color.invalid));
                            break;
                    }
                }
            }
        } else {
            // Without an Intent there is nothing to show, so the empty view replaces the content.
            showLoadEmptyView();
        }
    }


    /**
     * Repeats the presenter request with the stored order number.
     */
    @Override
    protected void onReloadViewClicked() {
        mPresenter.getReason(orderNume);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.income_order_reason_activity;
    }

    @Override
    protected TOrderReasonActivityPresenter getPresenter() {
        // Returns a new presenter on each call.
        return new TOrderReasonActivityPresenter();
    }

    @Override
    protected TOrderReasonActivityModel getModel() {
        return new TOrderReasonActivityModel();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    public void getOrderInvalidDetail(TOrderDetailAllBean.RowsBean bean) {
        if (bean != null) {
            // Switches from the loading view shown in onInitView to the content before the fields
            // are filled.
            showContentsView();
            // Same 10-character zero padding as the Intent path, e.g. "987" becomes "0000000987".
            String orderNum = String.valueOf(bean.getOrderNo());
            if (TStringUtils.isNotEmpty(orderNum)) {
                int distance = 10;
                int currentLength = orderNum.length();
                if (currentLength < distance) {
                    int needNumber = distance - currentLength;
                    StringBuilder textZero = new StringBuilder();
                    for (int i = 0; i < needNumber; i++) {
                        textZero.append("0");
                    }
                    orderNum = textZero + orderNum;
                }
                mOrderNumTv.setText(getString(R.string.order_num, orderNum));
            }
            mTelPhoneNumTv.setText(getString(R.string.phone_num, bean.getCustomerTelephone()));
            Glide.with(this)
                    .load(bean.getShopLogoImgUrl())
                    .error(R.mipmap.default_placeholder_img)
                    .placeholder(R.mipmap.default_placeholder_img)
                    .into(mLogoIv);
            mShopNameTv.setText(bean.getShopName());
            // Same two-decimal padding as in onInitView, e.g. "3" becomes "3.00".
            String payMoney = String.valueOf(bean.getPayAmount());
            StringBuilder payBuilder = new StringBuilder();
            if (TStringUtils.isNotEmpty(payMoney)) {
                payBuilder.append(payMoney);
                if (payMoney.contains(".")) {
                    String pointLast = payMoney.substring(payMoney.indexOf("."), payMoney.length());
                    if (pointLast.length() < 3) {
                        payBuilder.append("0");
                    }
                } else {
                    payBuilder.append(".00");
                }
            } else {
                payBuilder.append("0.00");
            }
            mPayMoneyTv.setText(payBuilder.toString());
            mPayTimeTv.setText(getString(R.string.pay_time, TFormatUtils.convert2String(bean.getOrderPayTime() * 1000L, "yyyy-MM-dd HH:mm:ss")));
            mCommissionTv.setText(bean.getBrokerageRateStr());
            String predictMoney = String.valueOf(bean.getExpectedBrokerage());
            StringBuilder predictBuilder = new StringBuilder();
            if (TStringUtils.isNotEmpty(predictMoney)) {
                predictBuilder.append(predictMoney);
                if (predictMoney.contains(".")) {
                    String pointLast = predictMoney.substring(predictMoney.indexOf("."), predictMoney.length());
                    if (pointLast.length() < 3) {
                        predictBuilder.append("0");
                    }
                } else {
                    predictBuilder.append(".00");
                }
            } else {
                predictBuilder.append("0.00");
            }
            mPredictMoneyTv.setText(predictBuilder.toString());
            mReason.setText(bean.getFailedReasonInfo());

            // As on the Intent path, the adapter is only created when the list is non-empty.
            images = bean.getFailedReasonPicUrl();
            if (TListUtils.isNotEmpty(images)) {
                adapter = new TResonImageAdapter(this, images);
                ivRv.setAdapter(adapter);
            }
            // Same status mapping as in onInitView: 1 and 2 share one colour, and 3 or any other
            // code is shown as expired.
            switch (bean.getBrokerageStatus()) {
                case 1:
                    mPayStautsTv.setText("未结算");
                    mPayStautsTv.setTextColor(getResources().getColor(R.color.not_pay));
                    break;
                case 2:
                    mPayStautsTv.setText("已结算");
                    mPayStautsTv.setTextColor(getResources().getColor(R.color.not_pay));
                    break;
                case 3:
                    mPayStautsTv.setText("已失效");
                    mPayStautsTv.setTextColor(getResources().getColor(R.color.invalid));
                    break;
                default:
                    mPayStautsTv.setText("已失效");
                    mPayStautsTv.setTextColor(getResources().getColor(R.color.invalid));
                    break;
            }
        } else {
            showLoadEmptyView();
        }
    }

    @Override
    public void getOrderInvalidFailed() {
        // Presenter failure shows the error view; its reload action comes back to
        // onReloadViewClicked.
        showLoadErrorView();
    }

    @Override
    public void showLoading() {

    }
}
