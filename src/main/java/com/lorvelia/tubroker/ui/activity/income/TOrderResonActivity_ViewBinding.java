/*
 * Assigns each @BindView field of TOrderResonActivity from its layout by view id, and sets them
 * back to null on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches any given root. After unbind the instance cannot be used again.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TOrderResonActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null to mark the bindings as cleared.
     */
    private TOrderResonActivity target;

    @UiThread
    public TOrderResonActivity_ViewBinding(TOrderResonActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TOrderResonActivity_ViewBinding(TOrderResonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
        // The quoted field name appears in that error.
        target.mOrderNumTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'mOrderNumTv'", TextView.class);
        target.mTelPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.tel_number_tv, "field 'mTelPhoneNumTv'", TextView.class);
        target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.shop_logo_iv, "field 'mLogoIv'", ImageView.class);
        target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopNameTv'", TextView.class);
        target.mPayTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'mPayTimeTv'", TextView.class);
        target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'mPayMoneyTv'", TextView.class);
        target.mCommissionTv = Utils.findRequiredViewAsType(source, R.id.commission_money_tv, "field 'mCommissionTv'", TextView.class);
        target.mPredictMoneyTv = Utils.findRequiredViewAsType(source, R.id.predict_commision_money_tv, "field 'mPredictMoneyTv'", TextView.class);
        target.mReason = Utils.findRequiredViewAsType(source, R.id.reason_content_tv, "field 'mReason'", TextView.class);
        target.mPayStautsTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'mPayStautsTv'", TextView.class);
        target.ivRv = Utils.findRequiredViewAsType(source, R.id.iv_rv, "field 'ivRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TOrderResonActivity target = this.target;
        // A second call fails here rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected with the activity.
        target.mOrderNumTv = null;
        target.mTelPhoneNumTv = null;
        target.mLogoIv = null;
        target.mShopNameTv = null;
        target.mPayTimeTv = null;
        target.mPayMoneyTv = null;
        target.mCommissionTv = null;
        target.mPredictMoneyTv = null;
        target.mReason = null;
        target.mPayStautsTv = null;
        target.ivRv = null;
    }
}
