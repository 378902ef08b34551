/*
 * Shows one shop's promotion page: header, rating, banner images, tags, coupons, customer
 * impressions and up to six products. onInitView reads the shop id from the launching intent and
 * asks mPresenter for three things: the detail, the coupon list and the collect status. The
 * results come back through the contract callbacks, which fill views and show or hide whole
 * sections. Pull-to-refresh, the reload button and a login event send the same requests again.
 * Fields set by one callback are read by others: couponSize and sum both feed the coupon-count
 * text, and the phone, share data and share status from the detail drive the dial and share
 * buttons.
 */
package com.lorvelia.tubroker.ui.activity.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.lorvelia.app.mvvm.TLifeView;
import com.lorvelia.app.mvvm.TLiveData;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.TApplication;
import com.lorvelia.tubroker.adapter.TCouponAdapter;
import com.lorvelia.tubroker.bean.TShopDetailBean;
import com.lorvelia.tubroker.bean.detail.TCouponBean;
import com.lorvelia.tubroker.event.TCancelSubscribtionEvent;
import com.lorvelia.tubroker.event.TLoginSuccessEvent;
import com.lorvelia.tubroker.model.ShareViewModel;
import com.lorvelia.tubroker.model.TShopDetailActivityModel;
import com.lorvelia.tubroker.present.contract.TShopDetailContact;
import com.lorvelia.tubroker.present.impl.TShopDetailActivityPresenter;
import com.lorvelia.tubroker.ui.activity.TCommonWebActivity;
import com.lorvelia.tubroker.ui.activity.TRxBaseActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.CirCleImageTransform;
import com.lorvelia.tubroker.ui.view.MyBanner;
import com.lorvelia.tubroker.user.TUser;
import com.lorvelia.tubroker.user.TUserManager;
import com.lorvelia.tubroker.utils.PermissionUtils;
import com.lorvelia.tubroker.utils.TCallDialogUtils;
import com.lorvelia.tubroker.utils.TFormatUtils;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TStringUtils;
import com.lorvelia.tubroker.utils.TUnitUtil;
import com.lorvelia.tubroker.utils.ToastUtil;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺
 */
public class TStoreDetailActivity extends TRxBaseActivity<TShopDetailActivityModel, TShopDetailActivityPresenter> implements View.OnClickListener, TShopDetailContact.TShopDetailTopView, TLifeView {
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.shop_detail_vp)
    MyBanner banner;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_rating)
    ImageView mRating1;
    @BindView(R.id.iv_rating2)
    ImageView mRating2;
    @BindView(R.id.iv_rating3)
    ImageView mRating3;
    @BindView(R.id.iv_rating4)
    ImageView mRating4;
    @BindView(R.id.iv_rating5)
    ImageView mRating5;
    @BindView(R.id.iv_colletion_right)
    ImageView ivCollection;

    @BindView(R.id.tv_shop_title)
    TextView mShopNameTv;
    @BindView(R.id.tv_location)
    TextView mLocationTv;
    @BindView(R.id.tv_work_time)
    TextView mWorkTimeTv;
    @BindView(R.id.tv_month_sale_amount)
    TextView mSaleAmountTv;
    @BindView(R.id.ticket_num)
    TextView tvTicketNum;
    @BindView(R.id.money_rate)
    TextView tvMoneyRate;
    @BindView(R.id.tv_score)
    TextView mScoreTv;

    @BindView(R.id.flex_box)
    FlexboxLayout mFlexBoxLayout;
    @BindView(R.id.flex_box2)
    FlexboxLayout mFlexBox2;
    @BindView(R.id.iv_dial)
    ImageView ivDial;
    @BindView(R.id.tv_dingzhi)
    TextView mDingZhiTv;
    @BindView(R.id.rating_ll)
    LinearLayout mRatingLl;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    /**
     * Not bound by ButterKnife. It is looked up in the custom title bar during onInitView, so it
     * is null before that call.
     */
    LinearLayout mCollectionll;
    LinearLayout mCollectLoadingll;
    @BindView(R.id.app_fragment_discover_ptr)
    SwipeRefreshLayout mRefreshLayout;


    private TextView tvCouponPrice1;
    private TextView tvCouponName1;
    private TextView tvAlibleTips1;
    private TextView mAvalibleTimeTv1;
    private TextView mFetchAmount1;

    private TextView tvCouponPrice2;
    private TextView mCouponNameTv2;
    private TextView tvAvalibletips2;
    private TextView mAvalibleTimeTv2;
    private TextView mFetchAmount2;
    @BindView(R.id.ll_more_conpon)
    LinearLayout mMoreCouponll;
    @BindView(R.id.mCouponRV)
    RecyclerView mMoreCommSalesCouponRv;

    @BindView(R.id.view_first_coupon)
    View mFirstViewCoupon;
    @BindView(R.id.view_second_coupon)
    View mSecondViewConpon;
    @BindView(R.id.view_space1)
    View mViewSpace1;
    @BindView(R.id.view_coupon)
    View mCouponView;
    @BindView(R.id.view_space2)
    View mViewSpace2;
    @BindView(R.id.view_impression)
    View mImpressionll;

    /**
     * Created on the first coupon list that has three or more entries. Later lists only replace
     * its data.
     */
    private TCouponAdapter couponAdapter ;

    /**
     * Product grid adapter. It is built with an empty list in setCommodidyData and filled later by
     * setCommidyData.
     */
    TStoreDetailAdapter adapter;


    @BindView(R.id.mCommodityRv)
    RecyclerView mCommodityRv;
    @BindView(R.id.view_space3)
    View mViewSpace3;
    @BindView(R.id.view_commodity)
    View mCommodityll;
    @BindView(R.id.layout_explosion_commodity_check_more)
    View mCheckMoreCommodity;
    @BindView(R.id.footer_ll)
    LinearLayout mFooterll;
    /**
     * Coupon count from the last non-empty coupon reply. It starts at 0, so the count text drawn
     * by setShopData shows 0 if the detail arrives before the coupons.
     */
    private int couponSize;
    /**
     * Attached in onInitView and released in onDestroy. Between those two calls it performs the
     * mini-program share.
     */
    private final ShareViewModel shareViewModel = new ShareViewModel();
    /**
     * Nothing posts to it in this class. onDestroy still clears its queue before the activity goes
     * away.
     */
    private Handler mhandler = new Handler();
    /**
     * Coordinates kept as strings. They are seeded from the logged-in user in onInitView, can be
     * overwritten by location() or getLngAndLatWithNetwork, and are passed unchanged to
     * getShopDetailTopData.
     */
    String longitude;
    String latitude;
    //服务器返回的状态 1 为分享 其他为都不分享 默认不分享
    private int mSharestatus;
    /**
     * Read from the "key_shop_id" intent extra before any presenter call. Every request and the
     * product-list link use it.
     */
    private String shopId;
    private TShopDetailBean.ShopBasicInfoBean.EarnBrokerUrlBean shareInfoVO; //要分享的数据
    private List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Holds -1 until setBanner receives a non-empty image list. After that it holds the image
     * count.
     */
    private int bannerCount = -1;
    private int lastPosition = 1;
    private int cateNum = 6;
    //当前店铺的状态 0 为未收藏 1 为已收藏
    private int mCurrentStoreStatus;
    private int indicatorSelectedWidth = TUnitUtil.dp2Px(12);
    private int indicatorUnSelectedWidth = TUnitUtil.dp2Px(6);
    private int indicatorHeight = TUnitUtil.dp2Px(2);
    private int indicatorLeftMargin = TUnitUtil.dp2Px(4);
    /**
     * Ticket total taken from the shop basic info. It is formatted together with couponSize into
     * the coupon-count text.
     */
    private double sum;
    /**
     * All callbacks are empty. Coordinates are only ever read through getLastKnownLocation, not
     * from updates delivered here.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * Banner image loader. Glide is bound to the activity, and the same placeholder is used while
     * loading and on error.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(TStoreDetailActivity.this).load(path).placeholder(R.mipmap.default_placeholder_img).error(R.mipmap.default_placeholder_img).into(imageView);
        }
    }

    /**
     * Sets up the banner once from onInitView. Its images arrive later through setBanner.
     */
    private void initBanner() {
        // The scroll view is disabled from touch-down through any move and enabled again on
        // ACTION_UP. While a finger is on the banner, the vertical scroll view stays still and
        // horizontal swipes reach the pager.
        banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScrollView.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        mScrollView.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mScrollView.setEnabled(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the banner still handles the
                // swipe itself.
                return false;
            }
        });
        banner.setImageLoader(new GlideImageLoader());
        // Auto-advance interval is 3000 ms.
        banner.setDelayTime(3000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        banner.setBannerStyle(0);
    }

    /**
     * From Android M onward, fine location must be granted at runtime. Request code 1002 routes
     * the user's answer to the location branch of onRequestPermissionsResult. Older versions read
     * the location directly.
     */
    private void startLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                location();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1002);
            }
        } else {
            location();
        }
    }

    /**
     * GPS is used only when the GPS provider is enabled and has a last known fix. Otherwise the
     * network provider's last fix is read. If no provider has a fix, latitude and longitude keep
     * their earlier values.
     */
    @SuppressLint("MissingPermission")
    private void location() {
        LocationManager mLocationManager = ((LocationManager) TApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE));
        boolean isGPS = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPS) { //是否打开GPS
            Location mGpsLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (mGpsLocation != null) {
                latitude = String.valueOf(mGpsLocation.getLatitude());
                longitude = String.valueOf(mGpsLocation.getLongitude());
            } else {
                getLngAndLatWithNetwork();
            }
        } else {
            // Updates are requested every 1000 ms with no minimum distance, then the last known
            // network location is read immediately.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location mGpsLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (mGpsLocation != null) {
                latitude = String.valueOf(mGpsLocation.getLatitude());
                longitude = String.valueOf(mGpsLocation.getLongitude());
            }
        }
    }

    //从网络获取经纬度
    @SuppressLint("MissingPermission")
    public void getLngAndLatWithNetwork() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Same network path as the branch in location(). It uses this activity's LocationManager
        // instead of the application context.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    }

    /**
     * Tapping the "more" row swaps it for the list of coupons beyond the first two. getCouponList
     * hides that list again on every reload.
     */
    @OnClick(R.id.ll_more_conpon)
    void moreCoupons(){
        mMoreCouponll.setVisibility(View.GONE);
        mMoreCommSalesCouponRv.setVisibility(View.VISIBLE);
    }
    /**
     * Request code 1001 matches the branch in onRequestPermissionsResult that starts ACTION_CALL
     * with mPhoneNumber. mPhoneNumber is only set once showDetailInfo has run.
     */
    @SuppressLint("MissingPermission")
    @OnClick(R.id.iv_dial)
    void dial() {
        Log.e("StoreDetail","当前的电话"+ mPhoneNumber);
        if (TStringUtils.isNotEmpty(mPhoneNumber)) {
            TCallDialogUtils.showCallDialog(this,mPhoneNumber,1001);
        } else {
            ToastUtil.showToast("没有可用的电话");
        }
    }

    /**
     * Shop phone from the detail reply. It is set in both showDetailInfo and setShopData, so it
     * stays null until the first detail arrives.
     */
    private String mPhoneNumber;

    /**
     * A logged-out user is sent to login() instead. A logged-in user needs mSharestatus equal to 1
     * and share data with mini-program info before anything is shared.
     */
    @OnClick(R.id.tv_share)
    void share() {
        if (TUserManager.getInstance().isUserLogin()){
            Log.e("StoreDetail","开始分享");
            if (mSharestatus == 1) {
                if (shareInfoVO == null || shareInfoVO.getXcxInfo() == null) {
                    ToastUtil.showToast("暂无可分享的数据");
                } else {
                    // The share is recorded with the presenter first, then the mini-program share
                    // is started from the url, origin id, path, title, content and image in
                    // shareInfoVO.
                    mPresenter.recordShareInfo(shopId);
                    TShopDetailBean.ShopBasicInfoBean.EarnBrokerUrlBean.XcxInfoBean xcxInfo = shareInfoVO.getXcxInfo();
                    shareViewModel.shareWxProgram(xcxInfo.getXcxWebPageUrl(), xcxInfo.getXcxOriginId(), xcxInfo.getXcxPath(), shareInfoVO.getTitle(), shareInfoVO.getContent(), shareInfoVO.getImageUrl());
                }
            } else {
                ToastUtil.showToast("该店铺已关闭途经纪推广,无法分享");
            }
        }else {
            login();
        }
    }
    /**
     * Opens the shop's full product list in the common web activity, with an empty title.
     */
    @OnClick(R.id.layout_explosion_commodity_check_more)
    public void onCheckMoreCommodity(){
        Intent intent = new Intent(this,TCommonWebActivity.class);
        Bundle bundle = new Bundle();
        // The url carries the current shopId plus a fixed tubroker flag of 1.
        bundle.putString("url","https://m.shop-portal.example/o2o/#/goods-list?shopId="+shopId+"&tubroker="+1);
        bundle.putString("title","");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * The order matters here. The shop id must be read, and the two coupon cards must have their
     * text views looked up, before the presenter calls at the end. The callbacks write into those
     * fields.
     */
    @Override
    protected void onInitView() {
        initTitleBar(true,"店铺推广信息");
        // Registration is paired with the unregister in onDestroy. Without the pairing, a login
        // event would reach a destroyed activity.
        EventBus.getDefault().register(this);
        mCollectLoadingll = titleBar.findViewById(R.id.loading_ll);
        mCollectionll = titleBar.findViewById(R.id.collection_ll);
        mCollectionll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TUserManager.getInstance().isUserLogin()){
                    login();
                    return;
                }
                // The button is disabled and swapped for a loading view until storeSucess or
                // storeError restores it. This blocks a second toggle while one request is in
                // flight.
                mCollectionll.setEnabled(false);
                mCollectionll.setVisibility(View.GONE);
                mCollectLoadingll.setVisibility(View.VISIBLE);
                mPresenter.storeShop(shopId);
            }
        });
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_item_fragment_discover_store_info_store_ticket_tv));
        TUser user = TUserManager.getInstance().getUser();
        // Without a logged-in user, longitude and latitude stay null and are sent as null to
        // getShopDetailTopData.
        if (user != null) {
            longitude = user.getLongitude();
            latitude = user.getLatitude();
        }
        showInitLoadingView();
        // The coupon section stays hidden until getCouponList receives a non-empty list.
        mCouponView.setVisibility(View.GONE);
        shopId = getIntent().getStringExtra("key_shop_id");
        initCouponView1(mFirstViewCoupon);
        initCouponView2(mSecondViewConpon);
        shareViewModel.attach(this);
        // The refreshing flag is observed with an empty handler, so a change in it has no effect
        // on this screen.
        shareViewModel.setIsRefreshing(new TLiveData<Boolean>(TStoreDetailActivity.this) {
            @Override
            public void onChange(Boolean data) {

            }
        });
        initPtr();
        initBanner();
        mCommodityRv.setHasFixedSize(true);
        mCommodityRv.setNestedScrollingEnabled(false);
        setCommodidyData();
        // All three requests are sent at once and may return in any order. Each callback only
        // updates its own section.
        mPresenter.getCouponList(shopId);
        mPresenter.getShopDetailTopData(shopId, longitude, latitude);
        mPresenter.getStoreStatus(shopId);
    }

    /**
     * Shows the initial loading view again and repeats the three startup requests.
     */
    @Override
    protected void onReloadViewClicked() {
        showInitLoadingView();
        mPresenter.getCouponList(shopId);
        mPresenter.getShopDetailTopData(shopId, longitude, latitude);
        mPresenter.getStoreStatus(shopId);
    }

    /**
     * Both coupon cards inflate the same layout, so the same ids are looked up inside each card's
     * own root. The second card's fields are kept separate by initCouponView2.
     */
    private void initCouponView1(View conponView) {
        tvCouponPrice1 = (TextView) conponView.findViewById(R.id.tv_price);
        tvAlibleTips1 = (TextView) conponView.findViewById(R.id.tv_coupon_avalible_tips);
        tvCouponName1 = (TextView) conponView.findViewById(R.id.coupon_name);
        mAvalibleTimeTv1 = (TextView) conponView.findViewById(R.id.tv_avalible_time);
        mFetchAmount1 = (TextView) conponView.findViewById(R.id.tv_coupon_amounts);
    }

    private void initCouponView2(View conponView) {
        tvCouponPrice2 = (TextView) conponView.findViewById(R.id.tv_price);
        tvAvalibletips2 = (TextView) conponView.findViewById(R.id.tv_coupon_avalible_tips);
        mCouponNameTv2 = (TextView) conponView.findViewById(R.id.coupon_name);
        mAvalibleTimeTv2 = (TextView) conponView.findViewById(R.id.tv_avalible_time);
        mFetchAmount2 = (TextView) conponView.findViewById(R.id.tv_coupon_amounts);
    }

    /**
     * A pull refreshes the detail, coupons and collect status. refreshComplete is the only place
     * shown that stops the spinner.
     */
    private void initPtr() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(true);
                mPresenter.getShopDetailTopData(shopId, longitude, latitude);
                mPresenter.getCouponList(shopId);
                mPresenter.getStoreStatus(shopId);
            }
        });
    }

    @Override
    public void loading() {

    }

    /**
     * An empty grantResults array, as with a cancelled request, does nothing in either branch.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 comes from dial(). When the permission is granted, the call starts at once
        // with the phone number already stored.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mPhoneNumber);
                    intent.setData(data);
                    startActivityForResult(intent,1001);
                } else {
                    ToastUtil.showToast("请同意拨打电话权限");
                }
            }
        }else if(requestCode == 1002){
            // Code 1002 comes from startLocation(). When location is granted, the fix is read
            // right away.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    location();
                } else {
                    ToastUtil.showToast("请打开定位权限");
                }
            }
        }
    }

    /**
     * Builds one impression tag. The count is appended in brackets only when it is positive. For
     * example, a title with count 3 shows "title(3)", and with count 0 only the title.
     */
    private TextView createNewFlexItemTextView(TShopDetailBean.CustomerImpressionVOBean bean) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        int count = bean.getCount();
        StringBuilder builder = new StringBuilder();
        if (count> 0){
            builder.append(bean.getTitle());
            builder.append("(");
            builder.append(bean.getCount());
            builder.append(")");
        }else {
            builder.append(bean.getTitle());
        }
        textView.setText(builder.toString());
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.main_color_2));
        textView.setBackgroundResource(R.drawable.impression_bg);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Padding is 12dp horizontally and 3dp vertically. Each tag gets an 8dp top margin and a
        // 6dp end margin, which spaces the items inside the flexbox.
        int dp3 = TUnitUtil.dp2Px(3);
        int dp12= TUnitUtil.dp2Px(12);
        ViewCompat.setPaddingRelative(textView, dp12, dp3, dp12, dp3);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int dp6 = TUnitUtil.dp2Px(6);
        layoutParams.setMargins(0,TUnitUtil.dp2Px(8),dp6, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
    /**
     * The tab is inflated with no parent, so the flexbox layout params must be set by hand below.
     * Otherwise addView would fall back to default params.
     */
    private View creatTab(String tabName) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_item_tv, null);
        TextView tab_tv1 = (TextView) view.findViewById(R.id.tab_tv1);
        tab_tv1.setText(tabName);
        int dp2 = TUnitUtil.dp2Px(2);
        int dp5 = TUnitUtil.dp2Px(5);
        ViewCompat.setPaddingRelative(view, 0, dp2, dp5, dp2);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(TUnitUtil.dp2Px(1), TUnitUtil.dp2Px(2), TUnitUtil.dp2Px(20), 0);
        view.setLayoutParams(layoutParams);
        return view;
    }
    /**
     * Builds the three-column vertical product grid once, with an empty list. Nested scrolling on
     * mCommodityRv is turned off in onInitView, so it scrolls with the outer NestedScrollView.
     */
    private void setCommodidyData() {
        List<TShopDetailBean.CommodityListBean> mCategoryBeans = new ArrayList<>();
        adapter = new TStoreDetailAdapter(this,mCategoryBeans);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mCommodityRv.addItemDecoration(new TReItemDecoration(0,13,10,0));
        mCommodityRv.setLayoutManager(layoutManager);
        mCommodityRv.setAdapter(adapter);
    }

    /**
     * A null detail shows the empty view. Otherwise the content view is shown and every section is
     * filled from the one bean.
     */
    @Override
    public void showDetailInfo(TShopDetailBean detailInfo) {
        Log.e("StoreDetail","店铺详情返回数据了啊"+(detailInfo == null));
        if (detailInfo != null) {
            mSaleAmountTv.setText(getString(R.string.sales_amount,detailInfo.getSaleNumPerMonth()));
            showContentsView();
            TShopDetailBean.ShopBasicInfoBean shopBasicInfo = detailInfo.getShopBasicInfo();
            // Read here so that share() can check it later. Only the value 1 allows sharing.
            mSharestatus = shopBasicInfo.getPopularizeStatus();
            setLevelData(detailInfo.getStarLevel());
            mShopNameTv.setText(shopBasicInfo.getShopName());
            shareInfoVO = shopBasicInfo.getEarnBrokerUrl();
            mPhoneNumber = shopBasicInfo.getShopPhoneNum();
            Log.e("StoreDetail","我的电话"+mPhoneNumber);
            sum = shopBasicInfo.getTicketSum();
            // Any exception in these setters is caught and dropped. The setters after the one that
            // threw are skipped. For example, if setBanner throws, the tabs, impressions and
            // products keep their previous content.
            try {
                setShopData(shopBasicInfo);
                setBanner(shopBasicInfo.getShopMasterImgUrl());
                setTabData(shopBasicInfo.getShopTabList());
                setImpresstionData(detailInfo.getCustomerImpressionVO());
                setCommidyData(detailInfo.getCommodityList());
            } catch (Exception e) {
            }
        } else {
            showLoadEmptyView();
        }
    }

    /**
     * An empty or null product list hides the product section, its spacer and the footer. A
     * non-empty list shows them and passes at most six items to the adapter.
     */
    private void setCommidyData(List<TShopDetailBean.CommodityListBean> commodityList) {
        if (TListUtils.isNotEmpty(commodityList)){
            mViewSpace3.setVisibility(View.VISIBLE);
            mCommodityll.setVisibility(View.VISIBLE);
            mFooterll.setVisibility(View.VISIBLE);
            List<TShopDetailBean.CommodityListBean> data = null;
            // subList returns a view backed by commodityList, not a copy. A list of 9 products
            // shows items 0 to 5.
            if (commodityList.size() > 6){
                data = commodityList.subList(0,6);
            }else {
                data  = commodityList;
            }
            adapter.updateData(data);
        }else {
            mViewSpace3.setVisibility(View.GONE);
            mCommodityll.setVisibility(View.GONE);
            mFooterll.setVisibility(View.GONE);
        }
    }

    /**
     * The coupon-count text uses whatever couponSize holds at this moment. getCouponList rewrites
     * the same text when the coupons arrive later.
     */
    private void setShopData(TShopDetailBean.ShopBasicInfoBean shopBasicInfo) {
        tvTicketNum.setText(getString(R.string.coupon_total_num,couponSize,sum));
        //店铺的电话
        mPhoneNumber = shopBasicInfo.getShopPhoneNum();
        mLocationTv.setText(shopBasicInfo.getAddress());
        //店铺的类型
        List<String> shopType = shopBasicInfo.getShopType();
        if (TListUtils.isNotEmpty(shopType)){
            mDingZhiTv.setVisibility(View.VISIBLE);
            StringBuilder dingZhiLayoutBuilder = new StringBuilder();
            // Each type is followed by a slash, and the last character is dropped afterward. For
            // example, ["A","B"] becomes "A/B/" and then "A/B".
            for (String type : shopType) {
                dingZhiLayoutBuilder.append(type);
                dingZhiLayoutBuilder.append("/");
            }
            String dingZhiStr = dingZhiLayoutBuilder.toString();
            String content = dingZhiStr.substring(0,dingZhiStr.length() - 1);
            mDingZhiTv.setText(content);
        }else {
            mDingZhiTv.setVisibility(View.GONE);
        }

        tvMoneyRate.setText(getString(R.string.benifit_money,shopBasicInfo.getBrokerageRateStr()));
        mWorkTimeTv.setText(getString(R.string.work_time,shopBasicInfo.getBusinessTime()));
        // The logo is cropped to a circle, and the default circle logo is used both while loading
        // and on error.
        Glide.with(this).load(shopBasicInfo.getShopLogoImgUrl()).transform(new CirCleImageTransform(this)).error(R.mipmap.default_circle_logo).placeholder(R.mipmap.default_circle_logo).into(ivShopLogo);
    }

    /**
     * Old tags are removed before new ones are added, so a refresh does not duplicate them. An
     * empty list hides the section and its spacer.
     */
    private void setImpresstionData(List<TShopDetailBean.CustomerImpressionVOBean> customerImpressionVO) {
        Log.e("StoreDetailK","我的印象数据"+ TListUtils.isNotEmpty(customerImpressionVO));
        if (TListUtils.isNotEmpty(customerImpressionVO)){
            mFlexBoxLayout.removeAllViews();
            mImpressionll.setVisibility(View.VISIBLE);
            mViewSpace2.setVisibility(View.VISIBLE);
            int size = customerImpressionVO.size();
            for (int i = 0;i < size;i ++){
                TShopDetailBean.CustomerImpressionVOBean impression = customerImpressionVO.get(i);
                mFlexBoxLayout.addView(createNewFlexItemTextView(impression));
            }
        }else {
            mViewSpace2.setVisibility(View.GONE);
            mImpressionll.setVisibility(View.GONE);
        }
    }


    /**
     * A score of 0 or below hides the score text but leaves the star icons as they were. A
     * positive score shows "N分" and picks the icons by range.
     */
    private void setLevelData(double star) {
        if (star> 0){
            mScoreTv.setVisibility(View.VISIBLE);
            mScoreTv.setText(star + "分");
            // Up to 4 points, exactly one icon is shown, chosen by the bucket the score falls in.
            // For example, 2.5 falls in the "up to 3" range and shows only the third icon.
            if (star <= 1){
                mRating1.setVisibility(View.VISIBLE);
                mRating2.setVisibility(View.GONE);
                mRating3.setVisibility(View.GONE);
                mRating4.setVisibility(View.GONE);
                mRating5.setVisibility(View.GONE);
            }else if (star <= 2){
                mRating1.setVisibility(View.GONE);
                mRating2.setVisibility(View.VISIBLE);
                mRating3.setVisibility(View.GONE);
                mRating4.setVisibility(View.GONE);
                mRating5.setVisibility(View.GONE);
            }else if (star <= 3){
                mRating1.setVisibility(View.GONE);
                mRating2.setVisibility(View.GONE);
                mRating3.setVisibility(View.VISIBLE);
                mRating4.setVisibility(View.GONE);
                mRating5.setVisibility(View.GONE);
            }else if (star <= 4){
                mRating1.setVisibility(View.GONE);
                mRating2.setVisibility(View.GONE);
                mRating3.setVisibility(View.GONE);
                mRating4.setVisibility(View.VISIBLE);
                mRating5.setVisibility(View.GONE);
            }else {
                mRating1.setVisibility(View.VISIBLE);
                mRating2.setVisibility(View.VISIBLE);
                mRating3.setVisibility(View.VISIBLE);
                mRating4.setVisibility(View.VISIBLE);
                mRating5.setVisibility(View.VISIBLE);
            }
        }else {
            mScoreTv.setVisibility(View.GONE);
        }
    }

    /**
     * With images, the info block below the banner is pushed down 142dp to clear the banner.
     * Without images, the banner is hidden and the block sits 12dp from the top.
     */
    private void setBanner(List<String> shopMasterImgUrlList) {
        if (TListUtils.isNotEmpty(shopMasterImgUrlList)){
            if (banner.getVisibility() == View.GONE){
                banner.setVisibility(View.VISIBLE);
            }
            bannerCount = shopMasterImgUrlList.size();
            initBannerIndicator(bannerCount);
            // New params are copied from the current ones so that the width and height are kept
            // while the top margin is replaced.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ll.getLayoutParams());
           layoutParams.setMargins(0, TUnitUtil.dp2Px(142),0,0);
            ll.setLayoutParams(layoutParams);
            banner.setImages(shopMasterImgUrlList);
            banner.start();
        }else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ll.getLayoutParams());
            layoutParams.setMargins(0, TUnitUtil.dp2Px(12),0,0);
            ll.setLayoutParams(layoutParams);
            banner.setVisibility(View.GONE);
        }
    }

    private void initBannerIndicator(int bannerCount) {
    }

    private void setTabData(List<String> shopTab) {
        if (TListUtils.isNotEmpty(shopTab)) {
            mFlexBox2.setVisibility(View.VISIBLE);
            mFlexBox2.removeAllViews();
            Log.e("StoreDetail","shopTab"+shopTab.size());
            for (String tab : shopTab) {
                View view = creatTab(tab);
                mFlexBox2.addView(view);
            }
        } else {
            mFlexBox2.setVisibility(View.GONE);
        }
    }

    /**
     * The layout depends on the count. One coupon shows one card. Two coupons show two cards.
     * Three or more show two cards plus a hidden list of the rest and a "more" row that reveals
     * it.
     */
    @Override
    public void getCouponList(List<TCouponBean> quanLists) {
        Log.e("StoreDetail","获取优惠券空了没"+quanLists.size());
        if (TListUtils.isNotEmpty(quanLists)) {
            Log.e("StoreDetail","当前优惠券list"+quanLists.size());
            // Stored so that a later setShopData call writes the same count into the ticket text.
            couponSize = quanLists.size();
            tvTicketNum.setText(getString(R.string.coupon_total_num,quanLists.size(),sum));
            mViewSpace1.setVisibility(View.VISIBLE);
            mCouponView.setVisibility(View.VISIBLE);
            if (couponSize ==1){
                TCouponBean bean = quanLists.get(0);
                mMoreCouponll.setVisibility(View.GONE);
                mMoreCommSalesCouponRv.setVisibility(View.GONE);
                mSecondViewConpon.setVisibility(View.GONE);
                mFirstViewCoupon.setVisibility(View.VISIBLE);
                setFirstCouponData(bean);
            }else if (couponSize == 2){
                TCouponBean bean = quanLists.get(0);
                TCouponBean bean2 = quanLists.get(1);
                setFirstCouponData(bean);
                setSecondCouponData(bean2);
                mMoreCouponll.setVisibility(View.GONE);
                mMoreCommSalesCouponRv.setVisibility(View.GONE);
                mSecondViewConpon.setVisibility(View.VISIBLE);
                mFirstViewCoupon.setVisibility(View.VISIBLE);
            }else {
                TCouponBean bean = quanLists.get(0);
                TCouponBean bean2 = quanLists.get(1);
                setFirstCouponData(bean);
                setSecondCouponData(bean2);
                mMoreCouponll.setVisibility(View.VISIBLE);
                mSecondViewConpon.setVisibility(View.VISIBLE);
                mFirstViewCoupon.setVisibility(View.VISIBLE);
                if (couponAdapter == null){
                    mMoreCommSalesCouponRv.setHasFixedSize(true);
                    mMoreCommSalesCouponRv.setNestedScrollingEnabled(false);
                    mMoreCommSalesCouponRv.setLayoutManager(new LinearLayoutManager(this));
                    // The adapter gets a subList view of quanLists, starting at index 2.
                    couponAdapter = new TCouponAdapter(this,quanLists.subList(2,quanLists.size()));
                    mMoreCommSalesCouponRv.setAdapter(couponAdapter);
                }else {
                    couponAdapter.updataData(quanLists.subList(2,quanLists.size()));
                }
                // The extra list is hidden again on every reload. The user has to tap the "more"
                // row to see it once more.
                mMoreCommSalesCouponRv.setVisibility(View.GONE);
            }
        } else {
            mViewSpace1.setVisibility(View.GONE);
            mCouponView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.setRefreshing(false); //刷新完成
    }

    @Override
    public void getDetailInfoError() {
        showLoadErrorView();
    }

    @Override
    public void fetchCouponError() {
        mCouponView.setVisibility(View.GONE);
    }

    /**
     * Restores the collect button whatever the outcome. A status that parses to 1 means the toggle
     * worked, and mCurrentStoreStatus flips between 0 and 1. Any other number keeps the state and
     * shows a failure toast that matches the current state.
     */
    @Override
    public void storeSucess(String status) {
        mCollectionll.setEnabled(true);
        mCollectLoadingll.setVisibility(View.GONE);
        mCollectionll.setVisibility(View.VISIBLE);
        // isEmpty holds true when status has text. Text that is not a number is caught and
        // ignored. In that case no toast appears and the icon is not redrawn.
        boolean isEmpty = TStringUtils.isNotEmpty(status);
        if (isEmpty){
            try {
                int collectStatusNum = Integer.valueOf(status);
                if (collectStatusNum == 1){//收藏操作成功
                    // For example, state 1 flips to 0. A cancel event is then posted on EventBus
                    // and the icon switches to the normal image.
                    mCurrentStoreStatus = mCurrentStoreStatus == 0? 1 : 0;
                    if (mCurrentStoreStatus == 0){
                        EventBus.getDefault().post(new TCancelSubscribtionEvent());
                        ToastUtil.showToast("取消收藏成功");
                    }else {
                        ToastUtil.showToast("收藏成功");
                    }
                    ivCollection.setImageResource(mCurrentStoreStatus ==0 ? R.mipmap.shop_store_normal:R.mipmap.shop_store_active);
                }else {
                    if (mCurrentStoreStatus == 0){
                        ToastUtil.showToast("收藏失败");
                    }else {
                        ToastUtil.showToast("取消收藏失败");
                    }
                }
            } catch (NumberFormatException e) {
            }
        }else {
            // An empty or null status counts as a failure. The icon is redrawn from the unchanged
            // state.
            if (mCurrentStoreStatus == 0){
                ToastUtil.showToast("收藏失败");
            }else {
                ToastUtil.showToast("取消收藏失败");
            }
            ivCollection.setImageResource(mCurrentStoreStatus ==0 ? R.mipmap.shop_store_normal:R.mipmap.shop_store_active);
        }

    }

    /**
     * Shows the state-based failure toast, then the raw error message as a second toast, after
     * restoring the button and icon.
     */
    @Override
    public void storeError(String errorMsg) {
        Log.e("StoreDetail","收藏失败"+errorMsg);
        if (mCurrentStoreStatus == 0){
            ToastUtil.showToast("收藏失败");
        }else {
            ToastUtil.showToast("取消收藏失败");
        }
        mCollectionll.setEnabled(true);
        mCollectLoadingll.setVisibility(View.GONE);
        mCollectionll.setVisibility(View.VISIBLE);
        ivCollection.setImageResource(mCurrentStoreStatus ==0 ? R.mipmap.shop_store_normal:R.mipmap.shop_store_active);
        ToastUtil.showToast(errorMsg);
    }

    /**
     * Sets the state that the toggle replies flip. Any value other than 0 is drawn with the active
     * icon.
     */
    @Override
    public void getStoreStatus(int result) {
        mCurrentStoreStatus = result;
        ivCollection.setImageResource(mCurrentStoreStatus ==0 ? R.mipmap.shop_store_normal:R.mipmap.shop_store_active);
    }

    @Override
    public void dismissloading() {
        dismissLoadingDataView();
    }

    @Override
    public void showErrorWithStatus(String errorMsg) {

    }


    @Override
    public void recordShareInfo() {

    }

    /**
     * Cuts one trailing "0" and then a trailing "." from the award value. For example, "10.0"
     * becomes "10." and then "10", while "5.5" stays unchanged.
     */
    private void setFirstCouponData(TCouponBean bean) {
        String result = String.valueOf(bean.getTemplateAwardValue());
        if (TStringUtils.isNotEmpty(result)) {
            if (result.endsWith("0")) {
                result = result.substring(0, result.length() - 1);
            }
            if (result.endsWith(".")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        tvCouponPrice1.setText(result);
        tvAlibleTips1.setText(bean.getFaceValueDescription());
        tvCouponName1.setText(bean.getTitle());
       String star = TFormatUtils.getTime(bean.getGetStartTime()*1000,"yyyy.MM.dd");
       String expire = TFormatUtils.getTime(bean.getGetEndTime() * 1000,"yyyy.MM.dd");
        mAvalibleTimeTv1.setText(bean.getEndDayStr());
        mFetchAmount1.setText(getString(R.string.already_fetch_ticket,bean.getGetTicketNum()));
    }
    /**
     * Formats with no fraction digits, using DecimalFormat's default half-even rounding. For
     * example, 2.6 gives "3" and 2.5 gives "2".
     */
    public static String formatDouble3(double d) {
        DecimalFormat df = new DecimalFormat("#0");
        return df.format(d);
    }
    /**
     * Same formatting as setFirstCouponData, applied to the second card's views.
     */
    private void setSecondCouponData(TCouponBean bean) {
        String result = String.valueOf(bean.getTemplateAwardValue());
        if (TStringUtils.isNotEmpty(result)) {
            if (result.endsWith("0")) {
                result = result.substring(0, result.length() - 1);
            }
            if (result.endsWith(".")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        tvCouponPrice2.setText(result);
        tvAvalibletips2.setText(bean.getFaceValueDescription());
        mCouponNameTv2.setText(bean.getTitle());
        String star = TFormatUtils.getTime(bean.getGetStartTime()*1000,"yyyy.MM.dd");
        String expire = TFormatUtils.getTime(bean.getGetEndTime() * 1000,"yyyy.MM.dd");
        mAvalibleTimeTv2.setText(bean.getEndDayStr());
        mFetchAmount2.setText(getString(R.string.already_fetch_ticket,bean.getGetTicketNum()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTLoginSuccessEvent(TLoginSuccessEvent successEvent) {
        // Delivered on the main thread because it touches views. After login the detail data and
        // the user's collect state are reloaded, with the spinner shown.
        mRefreshLayout.setRefreshing(true);
        mPresenter.getShopDetailTopData(shopId, longitude, latitude);
        mPresenter.getStoreStatus(shopId);
    }

    /**
     * Supplies the model type that the base activity expects. A new instance is returned on each
     * call.
     */
    @Override
    protected TShopDetailActivityModel getModel() {
        return new TShopDetailActivityModel();
    }

    @Override
    protected TShopDetailActivityPresenter getPresenter() {
        return new TShopDetailActivityPresenter();
    }

    /**
     * The activity itself acts as the view for the presenter's callbacks.
     */
    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    /**
     * Unregisters from EventBus, releases the share model and clears the handler before the base
     * teardown runs. These undo what onInitView set up.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        shareViewModel.release();
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected int getChildTitleBar() {
        return R.layout.layout_shop_detail_title;
    }
}
