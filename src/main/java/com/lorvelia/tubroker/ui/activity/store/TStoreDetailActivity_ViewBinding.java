/*
 * Binds the views of the store detail activity's layout to fields on that activity and wires four
 * click handlers to its methods, and later undoes both. The constructor looks up each view by
 * resource id under a root view and assigns it to the target. Where a specific type is needed it
 * also casts the view. Views that carry a click handler are also kept in this object's own fields,
 * so that unbind can detach their listeners. Construct it once on the UI thread after the
 * activity's content is set, and call unbind at most once.
 */
package com.lorvelia.tubroker.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.MyBanner;

/**
 * Holds the bound activity until unbind clears it; a null target means the bindings have already
 * been released.
 */
public class TStoreDetailActivity_ViewBinding implements Unbinder {
  private TStoreDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on the dial view; the same holds for the three
   * fields below.
   */
  private View dialClickView;

  private View moreCouponClickView;

  private View checkMoreClickView;

  private View shareClickView;

  @UiThread
  public TStoreDetailActivity_ViewBinding(TStoreDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TStoreDetailActivity_ViewBinding(final TStoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception if the id is absent or the view has another
    // type. The quoted description is what names the field in that failure.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_ptr, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast separately for the field.
    view = Utils.findRequiredView(source, R.id.iv_dial, "field 'ivDial' and method 'dial'");
    target.ivDial = Utils.castView(view, R.id.iv_dial, "field 'ivDial'", ImageView.class);
    dialClickView = view;
    // A debouncing listener drops a click that follows another too quickly, so a fast double tap
    // calls dial only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dial();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_conpon, "field 'mMoreCouponll' and method 'moreCoupons'");
    target.mMoreCouponll = Utils.castView(view, R.id.ll_more_conpon, "field 'mMoreCouponll'", LinearLayout.class);
    moreCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreCoupons();
      }
    });
    target.mCommodityRv = Utils.findRequiredViewAsType(source, R.id.mCommodityRv, "field 'mCommodityRv'", RecyclerView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.mCommodityll = Utils.findRequiredView(source, R.id.view_commodity, "field 'mCommodityll'");
    view = Utils.findRequiredView(source, R.id.layout_explosion_commodity_check_more, "field 'mCheckMoreCommodity' and method 'onCheckMoreCommodity'");
    // The field and the click handler share one view here as well, again with no cast.
    target.mCheckMoreCommodity = view;
    checkMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckMoreCommodity();
      }
    });
    target.mMoreCommSalesCouponRv = Utils.findRequiredViewAsType(source, R.id.mCouponRV, "field 'mMoreCommSalesCouponRv'", RecyclerView.class);
    target.mFlexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'mFlexBoxLayout'", FlexboxLayout.class);
    target.mImpressionll = Utils.findRequiredView(source, R.id.view_impression, "field 'mImpressionll'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.shop_detail_vp, "field 'banner'", MyBanner.class);
    target.mFirstViewCoupon = Utils.findRequiredView(source, R.id.view_first_coupon, "field 'mFirstViewCoupon'");
    target.mSecondViewConpon = Utils.findRequiredView(source, R.id.view_second_coupon, "field 'mSecondViewConpon'");
    target.mCouponView = Utils.findRequiredView(source, R.id.view_coupon, "field 'mCouponView'");
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_colletion_right, "field 'ivCollection'", ImageView.class);
    target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'tvTicketNum'", TextView.class);
    target.tvMoneyRate = Utils.findRequiredViewAsType(source, R.id.money_rate, "field 'tvMoneyRate'", TextView.class);
    target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'mShopNameTv'", TextView.class);
    target.mDingZhiTv = Utils.findRequiredViewAsType(source, R.id.tv_dingzhi, "field 'mDingZhiTv'", TextView.class);
    target.mSaleAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_month_sale_amount, "field 'mSaleAmountTv'", TextView.class);
    target.mWorkTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'mWorkTimeTv'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.mFlexBox2 = Utils.findRequiredViewAsType(source, R.id.flex_box2, "field 'mFlexBox2'", FlexboxLayout.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationTv'", TextView.class);
    target.mRatingLl = Utils.findRequiredViewAsType(source, R.id.rating_ll, "field 'mRatingLl'", LinearLayout.class);
    target.mRating3 = Utils.findRequiredViewAsType(source, R.id.iv_rating3, "field 'mRating3'", ImageView.class);
    target.mRating2 = Utils.findRequiredViewAsType(source, R.id.iv_rating2, "field 'mRating2'", ImageView.class);
    target.mRating4 = Utils.findRequiredViewAsType(source, R.id.iv_rating4, "field 'mRating4'", ImageView.class);
    target.mRating5 = Utils.findRequiredViewAsType(source, R.id.iv_rating5, "field 'mRating5'", ImageView.class);
    target.mRating1 = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'mRating1'", ImageView.class);
    target.mViewSpace2 = Utils.findRequiredView(source, R.id.view_space2, "field 'mViewSpace2'");
    target.mViewSpace3 = Utils.findRequiredView(source, R.id.view_space3, "field 'mViewSpace3'");
    target.mViewSpace1 = Utils.findRequiredView(source, R.id.view_space1, "field 'mViewSpace1'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mFooterll = Utils.findRequiredViewAsType(source, R.id.footer_ll, "field 'mFooterll'", LinearLayout.class);
    // This view only triggers share and is never stored on the activity; shareClickView is the
    // only reference kept for unbinding it.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TStoreDetailActivity target = this.target;
    // A second unbind reaches this check with a null target and throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips on any later call, even if a step
    // below fails.
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view tree. Code that
    // touches these fields after unbind will hit null.
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.ivDial = null;
    target.mMoreCouponll = null;
    target.mCommodityRv = null;
    target.mCommodityll = null;
    target.mCheckMoreCommodity = null;
    target.mMoreCommSalesCouponRv = null;
    target.mFlexBoxLayout = null;
    target.mImpressionll = null;
    target.banner = null;
    target.mFirstViewCoupon = null;
    target.mSecondViewConpon = null;
    target.mCouponView = null;
    target.ivCollection = null;
    target.tvTicketNum = null;
    target.tvMoneyRate = null;
    target.mShopNameTv = null;
    target.mDingZhiTv = null;
    target.mSaleAmountTv = null;
    target.mWorkTimeTv = null;
    target.ivShopLogo = null;
    target.mFlexBox2 = null;
    target.mScoreTv = null;
    target.mLocationTv = null;
    target.mRatingLl = null;
    target.mRating3 = null;
    target.mRating2 = null;
    target.mRating4 = null;
    target.mRating5 = null;
    target.mRating1 = null;
    target.mViewSpace2 = null;
    target.mViewSpace3 = null;
    target.mViewSpace1 = null;
    target.ll = null;
    target.mFooterll = null;

    // The listeners capture the target, so removing them stops the views from keeping the activity
    // reachable through the click handlers.
    dialClickView.setOnClickListener(null);
    dialClickView = null;
    moreCouponClickView.setOnClickListener(null);
    moreCouponClickView = null;
    checkMoreClickView.setOnClickListener(null);
    checkMoreClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
