/*
 * Gives each fragment the same frame as the base activity: a wrapper with title bar, loading,
 * error and empty panels around the subclass layout, switched by the show* methods. onCreateView
 * builds the wrapper and fills its panels; onViewCreated looks up the rest, binds ButterKnife,
 * runs onInitView and may start the first load. lazyFetchData runs only when the view is ready,
 * the fragment is visible to the user and hasFetchData is still false. jump2SomeWhere turns a
 * router string into an activity start or a toast.
 */
package com.lorvelia.tubroker.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.router.TDiscoverFirstClassifyBean;
import com.lorvelia.tubroker.router.TDiscoverStoreDetailBean;
import com.lorvelia.tubroker.router.TH5Bean;
import com.lorvelia.tubroker.router.TOrderDetailBean;
import com.lorvelia.tubroker.router.TOrderDetailFailedReasonBean;
import com.lorvelia.tubroker.router.TPromoteStoreDetailBean;
import com.lorvelia.tubroker.router.TRouterUtil;
import com.lorvelia.tubroker.router.TToastBean;
import com.lorvelia.tubroker.ui.activity.TCateDetailActivity;
import com.lorvelia.tubroker.ui.activity.TCommonWebActivity;
import com.lorvelia.tubroker.ui.activity.TLoginActivity;
import com.lorvelia.tubroker.ui.activity.TPromoteStoreDetailActivity;
import com.lorvelia.tubroker.ui.activity.income.TOrderDetailsActivity;
import com.lorvelia.tubroker.ui.activity.income.TOrderResonActivity;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.ToastUtil;

public abstract class TBaseFragment extends Fragment implements TBaseView {

    private static final String TAG = "TBaseFragment";
    /**
     * Bound to the looper of the thread that constructs the fragment; subclasses post delayed or
     * queued work through it.
     */
    protected Handler mHandler = new Handler();
    private Unbinder unbinder;
    private View loadingView;
    private FrameLayout loadEmptyView;
    private FrameLayout loadErrorView;
    private View content;
    private AlertDialog loadingDialog;
    /**
     * Set in onViewCreated and never cleared; lazyFetchDataIfPrepared waits for it so
     * lazyFetchData never runs before the panels and bindings exist.
     */
    private boolean isViewPrepared;
    /**
     * Set just before lazyFetchData runs, so data is fetched once per fragment instance unless a
     * subclass sets it back to false.
     */
    protected boolean hasFetchData = false;
    protected ViewGroup rootView;
    /**
     * Null until onViewCreated; the show* methods return early and initTitleBar throws while it is
     * null.
     */
    private Activity mActivity;
    private FrameLayout titleBar;

    protected abstract int getLayoutId();

    protected abstract void onInitView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching here would add it to the container twice.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.app_fragment_common_wrapper, container, false);
        final FrameLayout contentView = rootView.findViewById(R.id.app_fragment_common_wrapper_content);
        loadEmptyView = rootView.findViewById(R.id.app_fragment_common_wrapper_loadEmpty);
        loadErrorView = rootView.findViewById(R.id.app_fragment_common_wrapper_loadError);
        titleBar = rootView.findViewById(R.id.app_fragment_common_wrapper_titleBar);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), contentView, true);
        LayoutInflater.from(getContext()).inflate(getChildEmptyView(), loadEmptyView, true);
        // Each handle* hook runs right after its panel's layout is inflated, so a subclass can
        // find and wire that panel's child views there, before onViewCreated.
        handleEmptyView(loadEmptyView);
        LayoutInflater.from(getContext()).inflate(getChildErrorView(), loadErrorView, true);
        handleErrorView(loadErrorView);
        LayoutInflater.from(getContext()).inflate(getChildTitleBar(), titleBar, true);
        return rootView;
    }

    protected int getChildEmptyView() {
        return R.layout.app_item_common_loadempty;
    }

    protected int getChildErrorView() {
        return R.layout.app_item_common_loaderror;
    }

    protected int getChildTitleBar() {
        return R.layout.app_item_common_titlebar;
    }

    protected void handleErrorView(FrameLayout errorView) {

    }

    protected void handleEmptyView(FrameLayout emptyView) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // loadErrorView and loadEmptyView were already found in onCreateView and these lookups
        // return the same frames; loadingView and content are found only here, so the show*
        // methods depend on this having run.
        loadingView = rootView.findViewById(R.id.app_fragment_common_wrapper_loading);
        loadErrorView = rootView.findViewById(R.id.app_fragment_common_wrapper_loadError);
        loadEmptyView = rootView.findViewById(R.id.app_fragment_common_wrapper_loadEmpty);
        content = rootView.findViewById(R.id.app_fragment_common_wrapper_content);
        // Bound before onInitView so the subclass sees its fields; released in onDetach.
        unbinder = ButterKnife.bind(this, rootView);
        isViewPrepared = true;
        onInitView();
        // The support Fragment's user-visible hint defaults to true, so a fragment outside a pager
        // fetches here; an unselected pager page waits for setUserVisibleHint(true).
        lazyFetchDataIfPrepared();
    }

    protected abstract void lazyFetchData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    /**
     * 根据路由地址中的类型跳转到对应页面，未知类型不做处理
     *
     * @param routerUrl 1 网页
     *                  2 弹出消息
     *                  1001 一级分类详情
     *                  1002 商家详情
     *                  5005 推广店铺详情
     *                  2001 订单详情
     *                  2002 订单失败原因
     */
    protected void jump2SomeWhere(String routerUrl) {
        // type must not be null, since a switch on a null String throws NullPointerException. Each
        // case parses the content part of routerUrl into its bean and does nothing when the parser
        // returns null.
        String type = TRouterUtil.parseType(routerUrl);
        switch (type) {
            case TConstant.Router.JUMP_TO_H5:
                TH5Bean tH5Bean = TRouterUtil.parseH5Bean(TRouterUtil.parseContent(routerUrl));
                if (tH5Bean != null) {
                    Intent intent = new Intent(getContext(), TCommonWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", tH5Bean.getUrl());
                    bundle.putString("title", tH5Bean.getTitle());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case TConstant.Router.JUMP_TO_TOAST:
                TToastBean tToastBean = TRouterUtil.parseToastBean(TRouterUtil.parseContent(routerUrl));
                if (tToastBean != null) {
                    ToastUtil.showToast(tToastBean.getMsg());
                }
                break;
            case TConstant.Router.JUMP_TO_SECOND_CLASSIFY:
                TDiscoverFirstClassifyBean firstClassifyBean = TRouterUtil.parseDiscoverFirstClassifyBean(TRouterUtil.parseContent(routerUrl));
                if (firstClassifyBean != null) {
                    Intent cateDetailIntent = new Intent(getContext(), TCateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cate_classify_id", firstClassifyBean.getClassifyId());
                    cateDetailIntent.putExtras(bundle);
                    startActivity(cateDetailIntent);
                }
                break;
            case TConstant.Router.JUMP_TO_STORE_DETAIL:
                TDiscoverStoreDetailBean tDiscoverStoreDetailBean = TRouterUtil.parseTStoreDetailBean(TRouterUtil.parseContent(routerUrl));
                if (tDiscoverStoreDetailBean != null) {
                    Intent storeIntent = new Intent(getContext(), TStoreDetailActivity.class);
                    storeIntent.putExtra("key_shop_id", tDiscoverStoreDetailBean.getShopId());
                    startActivity(storeIntent);
                }
                break;
            case TConstant.Router.JUMP_TO_PROMOTE_STORE_DETAIL:
                TPromoteStoreDetailBean tPromoteStoreDetailBean = TRouterUtil.parseTPromoteStoreDetailBean(TRouterUtil.parseContent(routerUrl));
                if (tPromoteStoreDetailBean != null) {
                    Intent intent = new Intent(getContext(), TPromoteStoreDetailActivity.class);
                    intent.putExtra("key_promote_store_detail_shop_id", tPromoteStoreDetailBean.getShopId());
                    intent.putExtra("key_promote_store_detail_shop_name", tPromoteStoreDetailBean.getShopName());
                    intent.putExtra("key_promote_store_detail_shop_logo_url", tPromoteStoreDetailBean.getShopLogoImgUrl());
                    startActivity(intent);
                }
                break;
            case TConstant.Router.JUMP_TO_ORDER_DETAIL:
                TOrderDetailBean tOrderDetailBean = TRouterUtil.parseTOrderDetailBean(TRouterUtil.parseContent(routerUrl));
                if (tOrderDetailBean != null) {
                    Intent intent = new Intent(getContext(), TOrderDetailsActivity.class);
                    intent.putExtra("key_type", tOrderDetailBean.getDetailType());
                    startActivity(intent);
                }
                break;
            case TConstant.Router.JUMP_TO_ORDER_FAILED_DETAIL:
                TOrderDetailFailedReasonBean tOrderDetailFailedReasonBean = TRouterUtil.parseTOrderDetailFailedReasonBean(TRouterUtil.parseContent(routerUrl));
                if (tOrderDetailFailedReasonBean != null) {
                    Intent orderResonIntent = new Intent(getContext(), TOrderResonActivity.class);
                    // type is the fixed value 1 here; only the order number comes from the router
                    // content.
                    orderResonIntent.putExtra("type", 1);
                    orderResonIntent.putExtra("orderNum", tOrderDetailFailedReasonBean.getOrderNo());
                    startActivity(orderResonIntent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * All three conditions must hold. Example: a pager page built off screen has hint false, so
     * onViewCreated does nothing; when shown, setUserVisibleHint(true) finds the view ready and
     * hasFetchData false, sets it and fetches; later visits find hasFetchData true and skip.
     */
    private void lazyFetchDataIfPrepared() {
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    protected void initTitleBar(boolean showTitleBar, String title) {
        // Throws when called before onViewCreated, for example from onCreateView. A call from
        // onInitView is fine: onInitView runs after mActivity is set.
        if (mActivity == null) {
            throw new IllegalStateException("You should call this method after View has been Created!");
        }
        if (showTitleBar) {
            Log.e("kangshifu", "titleBar" + (titleBar == null));
            // titleBar is found in onCreateView, which runs before onViewCreated sets mActivity,
            // so past the check above it is non-null.
            titleBar.setVisibility(View.VISIBLE);
            TextView titleBarTv = titleBar.findViewById(R.id.app_item_common_titleBar_tv);
            titleBarTv.setText(title);
            View titleBarIv = titleBar.findViewById(R.id.app_item_common_titleBar_iv);
            titleBarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Default only logs; the error panel's retry text calls it, so subclasses override it to
     * reload.
     */
    protected void onReloadViewClicked() {
        Log.i(TAG, "---onReloadViewClicked---");
    }

    protected void showLoadingView() {
        if (null == mActivity) return;
        // Acts only when the loading panel is GONE; if it is already VISIBLE or INVISIBLE, this
        // call leaves all four panels as they are.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadErrorView.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            loadEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * As in the activity, each call replaces the retry listener; the mActivity check keeps it from
     * touching loadingView and content before onViewCreated has found them.
     */
    protected void showLoadErrorView() {
        if (null == mActivity) return;
        loadErrorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        loadEmptyView.setVisibility(View.GONE);
        View view = loadErrorView.findViewById(R.id.app_item_common_loaderror_tv);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReloadViewClicked();
                }
            });
        }
    }

    protected void showLoadEmptyView() {
        if (null == mActivity) return;
        loadingView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        loadEmptyView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    protected void showContentsView() {
        if (null == mActivity) return;
        loadingView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        loadEmptyView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorWithStatus(String msg) {

    }

    @Override
    public void showLoginInvalidate() {

    }

    protected void showLoadingDataView(String message, boolean canCancel) {
        // A new dialog is built on every call; one still shown is dismissed first, since
        // loadingDialog keeps only the latest and that is the only one dismissLoadingDataView hides.
        dismissLoadingDataView();
        loadingDialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(canCancel)
                .create();
        loadingDialog.show();
    }

    protected void dismissLoadingDataView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts the login screen from the fragment's context, with no transition override, unlike the
     * activity's version.
     */
    protected void login() {
        Intent intent = new Intent(getContext(), TLoginActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy while the host still exists; bindings are released
        // later, in onDetach, and only if onViewCreated bound them.
        dismissLoadingDataView();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if(unbinder != null){
            unbinder.unbind();
        }

        super.onDetach();
    }


}
