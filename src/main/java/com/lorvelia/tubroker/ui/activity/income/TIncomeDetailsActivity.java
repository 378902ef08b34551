/*
 * Shows the user's income and withdrawal history as a list grouped under section titles. On start,
 * pull-to-refresh and reload it asks the presenter for page 1. The presenter answers through
 * getIncomeDetailsData, getIncomeDetailError or getIncomeDetailEmpty, and the other callbacks
 * switch between the loading, content, empty and error views. getIncomeDetailsData turns the flat
 * rows into TIncomeDetailsBean groups, one per title from TFormatUtils.getTitle, and hands them to
 * TIncomeDetailsAdapter. The grouping fields currentTitle and detailsBean outlive a single call,
 * so a new first-page load must reset them first.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TIncomeDetailsBean;
import com.lorvelia.tubroker.bean.income.TIncomeDetailBean;
import com.lorvelia.tubroker.event.TJump2IndexFragmentEvent;
import com.lorvelia.tubroker.model.TIncomeDetailActivityModel;
import com.lorvelia.tubroker.present.contract.TIncomeDetailActivityContrct;
import com.lorvelia.tubroker.present.impl.TIncomdeDetailActivityPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.StickyHeaderGridLayoutManager;
import com.lorvelia.tubroker.utils.TFormatUtils;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TStringUtils;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * *收入明细
 */

public class TIncomeDetailsActivity extends TRxBaseActivity<TIncomeDetailActivityModel, TIncomdeDetailActivityPresenter> implements TIncomeDetailActivityContrct.TIncomeDetailView {
    @BindView(R.id.income_details_rv)
    RecyclerView mRv;
    @BindView(R.id.income_ptr)
    SwipeRefreshLayout mPtr;
    private StickyHeaderGridLayoutManager mLayoutManager;
    private TIncomeDetailsAdapter adapter;
    /**
     * Passed to the adapter, which clears and refills this same list in refreshData; the activity
     * never reads it afterwards.
     */
    private List<TIncomeDetailsBean> mList = new ArrayList<>();
    /**
     * Only ever set to 1 in this class, so the page-1 branches in the callbacks are the ones
     * taken.
     */
    private int mCurentPage;
    private int total;
    /**
     * bShowAlready is true while content is on screen, so a later page-1 result skips
     * showContentsView; empty and error results set it false again. bSucess turns true at the
     * first non-empty result and never back, after which onStartLoading no longer shows the
     * loading dialog.
     */
    private boolean bShowAlready;
    private boolean bSucess;
    List<TIncomeDetailsBean> mTempList = new ArrayList<>();


    @Override
    protected int getChildEmptyView() {
        return R.layout.app_income_details_empty;
    }

    @Override
    protected TIncomdeDetailActivityPresenter getPresenter() {
        return new TIncomdeDetailActivityPresenter();
    }


    @Override
    protected TIncomeDetailActivityModel getModel() {
        return new TIncomeDetailActivityModel();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.income_details_activity;
    }

    @Override
    protected void onInitView() {
        mPtr.setColorSchemeColors(getResources().getColor(R.color.app_item_fragment_discover_store_info_store_ticket_tv));
        showInitLoadingView();
        initTitleBar(true, "收入明细");
        mLayoutManager = new StickyHeaderGridLayoutManager(1);
        mRv.setLayoutManager(mLayoutManager);
        adapter = new TIncomeDetailsAdapter(this, mList);
        mRv.setAdapter(adapter);
        mCurentPage = 1;
        mPresenter.getIncomeDetail(mCurentPage, 1000);
        mPtr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting currentTitle and detailsBean makes the next result open a new first
                // group instead of continuing the last group of the previous load.
                mCurentPage = 1;
                currentTitle = "";
                detailsBean = null;
                mPresenter.getIncomeDetail(mCurentPage, 1000);
            }
        });
        // The empty view's button closes this screen and posts TJump2IndexFragmentEvent on the
        // default event bus.
        loadEmptyView.findViewById(R.id.tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TIncomeDetailsActivity.this.finish();
                EventBus.getDefault().post(new TJump2IndexFragmentEvent());
            }
        });
    }

    @Override
    protected void onReloadViewClicked() {
        // Clears the grouping state as a refresh does.
        mCurentPage = 1;
        currentTitle = "";
        detailsBean = null;
        mPresenter.getIncomeDetail(mCurentPage, 1000);
    }

    @Override
    public void getIncomeDetailsData(int total, List<TIncomeDetailBean.RowsBean> list) {
        // Content is switched on only for a first-page result while it is not already visible, so
        // a refresh does not switch it again.
        if (mCurentPage == 1) {
            if (!bShowAlready) {
                showContentsView();
            }
        }
        this.total = total;
        if (TListUtils.isNotEmpty(list)) {
            bSucess = true;
            bShowAlready = true;
            mTempList.clear();
            if (TListUtils.isNotEmpty(innerBeans)) {
                innerBeans.clear();
            }
            int rowCount = list.size();
            try {
                // A single row becomes a group of its own and leaves currentTitle, detailsBean and
                // innerBeans untouched.
                if (rowCount == 1) {//就一个数据的时候单独特处理
                    TIncomeDetailsBean bean = new TIncomeDetailsBean();
                    List<TIncomeDetailsBean.InnerBean> beans = new ArrayList<>();
                    TIncomeDetailBean.RowsBean rowsBean = list.get(0);
                    // The date is in seconds and a long, so scaling to milliseconds stays in long:
                    // 1,500,000,000 s × 1000 would pass the int limit of 2,147,483,647.
                    String titleStr = TFormatUtils.getTitle(rowsBean.getDate() * 1000);
                    TIncomeDetailsBean.InnerBean innerBean = new TIncomeDetailsBean.InnerBean();
                    bean.setYear(titleStr);
                    innerBean.setSurplus(rowsBean.getCashSurplus());
                    innerBean.setBroker(rowsBean.getAmount());
                    innerBean.setType(rowsBean.getType());
                    innerBean.setDate(TFormatUtils.getSubTitle(rowsBean.getDate() * 1000));
                    beans.add(innerBean);
                    bean.setInnerBeans(beans);
                    mTempList.add(bean);
                } else {
                    // Rows are grouped by runs of equal titles. A group goes into mTempList when a
                    // later row has a different title, or when its row is the last one. Example
                    // with titles A, A, B: row 0 opens group A and row 1 joins it. Row 2 adds A
                    // with two items and opens B, and because row 2 is last, B is added too,
                    // giving [A(2), B(1)].
                    for (int i = 0; i < list.size(); i++) {
                        TIncomeDetailBean.RowsBean rowsBean = list.get(i);//每一个确定的数据
                        String titleStr = TFormatUtils.getTitle(rowsBean.getDate() * 1000);
                        Log.e("devlog", "当前的title" + titleStr);
                        // A row whose title is empty is skipped; it neither joins nor closes a
                        // group.
                        if (TStringUtils.isNotEmpty(titleStr)) {//不为空
                            if (currentTitle.equals(titleStr)) {//相等
                                TIncomeDetailsBean.InnerBean innerBean = new TIncomeDetailsBean.InnerBean();
                                innerBean.setSurplus(rowsBean.getCashSurplus());
                                innerBean.setBroker(rowsBean.getAmount());
                                innerBean.setType(rowsBean.getType());
                                innerBean.setDate(TFormatUtils.getSubTitle(rowsBean.getDate() * 1000));
                                innerBeans.add(innerBean);
                                if (i == list.size() - 1) {//最后一个数据
                                    if (detailsBean != null) {
                                        detailsBean.setInnerBeans(innerBeans);
                                        mTempList.add(detailsBean);
                                    }
                                }
                            } else {
                                //如果不相等的话
                                //先把当前的bean添加进来
                                if (detailsBean != null) {
                                    detailsBean.setInnerBeans(innerBeans);
                                    mTempList.add(detailsBean);
                                }
                                detailsBean = new TIncomeDetailsBean();
                                innerBeans = new ArrayList<>();
                                TIncomeDetailsBean.InnerBean innerBean = new TIncomeDetailsBean.InnerBean();
                                currentTitle = titleStr;
                                detailsBean.setYear(titleStr);
                                innerBean.setBroker(rowsBean.getAmount());
                                innerBean.setType(rowsBean.getType());
                                innerBean.setSurplus(rowsBean.getCashSurplus());
                                innerBean.setDate(TFormatUtils.getSubTitle(rowsBean.getDate() * 1000));
                                innerBeans.add(innerBean);
                                if (i == list.size() - 1) {//最后一个数据
                                    detailsBean.setInnerBeans(innerBeans);
                                    mTempList.add(detailsBean);
                                }
                            }
                        }
                    }
                }
                Log.e("devlog", "我的detailsBean" + mTempList.size());
                // refreshData ignores an empty list, so if no group was built the previous groups
                // stay on screen.
                adapter.refreshData(mTempList);

            } catch (Exception e) {
                Log.e("devlog", "什么" + e.getMessage());
            }
        } else {//没数据显示没数据页面
            if (mCurentPage == 1) {
                bShowAlready = false;
                showLoadEmptyView();
            }

        }
    }

    /**
     * Grouping state kept between calls: the group being filled, its item list and its title;
     * refresh and reload reset the title and the group.
     */
    TIncomeDetailsBean detailsBean;
    List<TIncomeDetailsBean.InnerBean> innerBeans;
    private String currentTitle = "";


    @Override
    public void getIncomeDetailError(String error) {
        // An error replaces the screen only on page 1; the message is shown as a toast in every
        // case.
        if (mCurentPage == 1) {
            bShowAlready = false;
            showLoadErrorView();
        }
        ToastUtil.showToast(error);
    }

    @Override
    public void getIncomeDetailEmpty() {
        if (mCurentPage == 1) {
            bShowAlready = false;
            showLoadEmptyView();
        }
    }

    @Override
    public void onStartLoading() {
        // Once data has loaded, later loads rely on the pull-to-refresh spinner instead of the
        // loading dialog.
        if (!bSucess) {
            showLoadingDataView("加载中...", true);
        }
    }

    @Override
    public void onEndLoading() {
        mPtr.setRefreshing(false);
        dismissLoadingDataView();
    }

    @Override
    public void showErrorWithStatus(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
