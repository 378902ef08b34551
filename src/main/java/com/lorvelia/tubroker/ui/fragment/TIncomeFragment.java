/*
 * Drives a commission income screen with three money totals, four period tabs backed by a pager of
 * detail fragments, and buttons for withdrawing and for opening income and order details.
 * onInitView registers this fragment on the default EventBus, creates the four detail fragments,
 * fills the tab list and sets the pull-to-refresh listener. lazyFetchData relies on that work
 * being done: it attaches the pager adapter and page listener, then asks the presenter for income
 * data. The presenter answers through the view callbacks: showIncomeInfo fills the totals,
 * checkUserAccount and getMoneyStatus pick the next screen, and end stops the spinner. Tab clicks
 * move the pager and post a TPostRefreshIncomeHistroyData carrying the tab index, and the EventBus
 * registration is undone in onDetach.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.bean.income.TPostRefreshIncomeHistroyData;
import com.lorvelia.tubroker.event.TMainTabClickEvent;
import com.lorvelia.tubroker.event.TWithDrawSucess;
import com.lorvelia.tubroker.model.TInComeFragmentModel;
import com.lorvelia.tubroker.present.contract.TInComeFragemntContract;
import com.lorvelia.tubroker.present.impl.TIncomeFragmentPresenter;
import com.lorvelia.tubroker.ui.activity.TBindBankcardActivity;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.activity.TSetPayPswActivity;
import com.lorvelia.tubroker.ui.activity.TWithDrawMoneySuccessActivity;
import com.lorvelia.tubroker.ui.activity.income.TIncomeDetailsActivity;
import com.lorvelia.tubroker.ui.activity.income.TOrderDetailsActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.TNoScrollViewPager;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.TFormatUtils;
import com.lorvelia.tubroker.utils.TStringUtils;
import com.lorvelia.tubroker.utils.ToastUtil;
import com.lorvelia.tubroker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 描述：佣金收益格式记录
 */

public class TIncomeFragment extends TRxBaseFragment<TInComeFragmentModel, TIncomeFragmentPresenter> implements TInComeFragemntContract.TIncomeView {

    private static final String TAG = "TIncomeFragment";

    /**
     * Each constant is used as a pager position, as an index into tabs and fragmentList, and as
     * the type posted in refresh events. The adapter instead gives each page a "type" argument one
     * higher, so TAB_SEVEN (2) is page 2, whose fragment receives type 3.
     */
    private static final int TAB_TODAY = 0;
    private static final int TAB_YES = 1;
    private static final int TAB_SEVEN = 2;
    private static final int TAB_THIRTY = 3;

    @BindView(R.id.tv_today_title)
    TextView mTodayTv;

    @BindView(R.id.income_ptr)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.income_vp)
    TNoScrollViewPager mViewPager;

    /**
     * Holds one detail fragment per tab constant, created once in onInitView and shared with the
     * pager adapter, so list index equals pager position.
     */
    private List<TIncomeDetailFragment> fragmentList = new ArrayList<>();

    /**
     * Starts at 0 to match the today tab that onInitView selects, so the first onPageSelected
     * clears the right highlight.
     */
    private int lastTabPosition;
    @BindView(R.id.tv_yesterday_title)
    TextView mYesTv;
    @BindView(R.id.tv_recent_seven_day_title)
    TextView mSevenTv;
    @BindView(R.id.tv_recent_thirty_days_title)
    TextView mThirtyTv;
    /**
     * Must be filled in TAB_ constant order, because onPageSelected looks tabs up by pager
     * position.
     */
    private List<TextView> tabs = new ArrayList<>();

    /**
     * Set only by the four tab click handlers; pull-to-refresh reuses it to decide which period's
     * history to refresh.
     */
    private int mCurrentTab;

    /**
     * Captured in onInitView and used to build the intents in checkUserAccount and getMoneyStatus.
     */
    private Context context;

    /**
     * 今日
     */
    @OnClick(R.id.tv_today_title)
    void today() {
        // Moving the pager fires onPageSelected, which updates the tab highlight; the posted event
        // then tells any subscriber to reload today's history (type 0).
        mCurrentTab = TAB_TODAY;
        mViewPager.setCurrentItem(mCurrentTab);

        TPostRefreshIncomeHistroyData postRefreshHistroyData = new TPostRefreshIncomeHistroyData();
        postRefreshHistroyData.setType(TAB_TODAY);
        EventBus.getDefault().post(postRefreshHistroyData);
    }

    /**
     * 昨日
     */
    @OnClick(R.id.tv_yesterday_title)
    void yes() {
        // Same steps as today() with type 1.
        mCurrentTab = TAB_YES;
        mViewPager.setCurrentItem(mCurrentTab);

        TPostRefreshIncomeHistroyData postRefreshHistroyData = new TPostRefreshIncomeHistroyData();
        postRefreshHistroyData.setType(TAB_YES);
        EventBus.getDefault().post(postRefreshHistroyData);
    }

    /**
     * 最近7天
     */
    @OnClick(R.id.tv_recent_seven_day_title)
    void seven() {
        // Same steps as today() with type 2.
        mCurrentTab = TAB_SEVEN;
        mViewPager.setCurrentItem(mCurrentTab);

        TPostRefreshIncomeHistroyData postRefreshHistroyData = new TPostRefreshIncomeHistroyData();
        postRefreshHistroyData.setType(TAB_SEVEN);
        EventBus.getDefault().post(postRefreshHistroyData);
    }

    /**
     * 最近30天
     */
    @OnClick(R.id.tv_recent_thirty_days_title)
    void thirty() {
        // Same steps as today() with type 3.
        mCurrentTab = TAB_THIRTY;
        mViewPager.setCurrentItem(mCurrentTab);

        TPostRefreshIncomeHistroyData postRefreshHistroyData = new TPostRefreshIncomeHistroyData();
        postRefreshHistroyData.setType(TAB_THIRTY);
        EventBus.getDefault().post(postRefreshHistroyData);
    }

    @BindView(R.id.tv_price)
    TextView mCanWithdrawMoney;
    @BindView(R.id.tv_commission_money)
    TextView mCommissionMoney;
    @BindView(R.id.tv_histroy_total_money)
    TextView mHistroyMoney;

    @OnClick(R.id.tv_withdraw)
    void withDrawMoney() {

        if (Utils.bFastDoubleClick()) return;

        try {
            // mLeftMoney stays null until the first showIncomeInfo, so an early tap only shows the
            // failure toast. If the formatted text cannot be parsed as a double, the exception is
            // swallowed and nothing happens.
            if (TStringUtils.isNotEmpty(mLeftMoney)) {
                double left = Double.valueOf(mLeftMoney);
                // The presenter answers through checkUserAccount(String) with a status code that
                // decides which screen opens.
                mPresenter.checkUserAccount(left);
            }
            else {
                ToastUtil.showToast("获取提现余额失败啦");
            }
        }
        catch (NumberFormatException e) {
        }
    }

    @OnClick(R.id.income_details_rel)
    void incomeDetals() {

        if (Utils.bFastDoubleClick()) return;

        Intent intent = new Intent(getActivity(), TIncomeDetailsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.income_order_rel)
    void incomeOrder() {

        if (Utils.bFastDoubleClick()) return;

        Intent intent = new Intent(getActivity(), TOrderDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void lazyFetchData() {
        Log.i(TAG, "---lazyFetchData--");

        // While init is true, getTabClick skips its fetch, so an EventBus tab event handled during
        // setup does not add a second request to the one made below.
        init = true;

        // The adapter shares fragmentList by reference, so the fragments created in onInitView are
        // the pages.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(myViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Clears the previous tab and highlights the new one. lastTabPosition must be
                // updated afterwards, or the next change would clear the wrong tab.
                setTitleBg(false, tabs.get(lastTabPosition));
                setTitleBg(true, tabs.get(position));
                lastTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_item_fragment_discover_store_info_store_ticket_tv));
        // Initial load of the totals; the result arrives in showIncomeInfo or getIncomeDataError.
        mPresenter.getIncomeData();
        init = false;
    }

    private boolean init;

    @Override
    protected void onInitView() {

        // Paired with the unregister in onDetach; without it, the @Subscribe methods never receive
        // events.
        EventBus.getDefault().register(this);
        context = getContext();
        // Four pages, one per TAB_ constant; the count must match the four tab views added below.
        for (int i = 0; i < 4; i++) {

            TIncomeDetailFragment detailFragment = new TIncomeDetailFragment();
            fragmentList.add(detailFragment);
        }

        tabs.add(mTodayTv);
        tabs.add(mYesTv);
        tabs.add(mSevenTv);
        tabs.add(mThirtyTv);

        // Marks today as selected up front, because the listener only reacts to later page
        // changes.
        mTodayTv.setSelected(true);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the totals and posts a refresh for the current tab's history. The
                // spinner is stopped later by showIncomeInfo or end.
                mPresenter.getIncomeData();

                TPostRefreshIncomeHistroyData postRefreshHistroyData = new TPostRefreshIncomeHistroyData();
                postRefreshHistroyData.setType(mCurrentTab);
                EventBus.getDefault().post(postRefreshHistroyData);
            }
        });
    }

    /**
     * 更新tab选中状态
     *
     * @param isSelected
     */
    private void setTitleBg(boolean isSelected, TextView tab) {
        tab.setSelected(isSelected);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_income;
    }

    @Override
    protected TInComeFragmentModel getModel() {
        return new TInComeFragmentModel();
    }

    @Override
    protected TIncomeFragmentPresenter getPresenter() {
        return new TIncomeFragmentPresenter();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Subscribe
    public void getTabClick(TMainTabClickEvent event) {
        // Refetches only for main tab index 3, and not while lazyFetchData is running.
        if (event != null && event.getTab() == 3 && !init) {
            mPresenter.getIncomeData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showErrorWithStatus(String msg) {
        Log.e("kangshifu", "。。。error" + msg);
        ToastUtil.showToast(msg);
    }

    private String mLeftMoney;

    @Override
    public void showIncomeInfo(TIncomeInfo incomeInfo) {
        // Stops the spinner first, so it also stops when incomeInfo is null, although the totals
        // are then left unchanged.
        mRefreshLayout.setRefreshing(false);
        if (incomeInfo != null) {
            //可提现
            mLeftMoney = TFormatUtils.toFormatMoneyStyle2(String.valueOf(incomeInfo.getCanPresentedMoney()));
            StringBuilder canTiXianSB = new StringBuilder();
            if (TStringUtils.isNotEmpty(mLeftMoney)) {
                canTiXianSB.append(mLeftMoney);

                // Pads to two decimals. "12.5" gives the part ".5", whose length 2 is under 3, so
                // one "0" is appended to give "12.50". "12" has no dot and becomes "12.00", and
                // empty text becomes "0.00". Text with two or more decimals is left as is.
                if (mLeftMoney.contains(".")) {
                    int dotIndex = mLeftMoney.indexOf(".");
                    String dotLAfterStr = mLeftMoney.substring(dotIndex, mLeftMoney.length());
                    if (dotLAfterStr.length() < 3) {
                        canTiXianSB.append("0");
                    }
                }
                else {
                    canTiXianSB.append(".00");
                }
            }
            else {
                canTiXianSB.append("0.00");
            }
            mCanWithdrawMoney.setText(canTiXianSB.toString());

            //待入账
            String willInPriceStr = TFormatUtils.toFormatMoneyStyle2(String.valueOf(incomeInfo.getWaitToAccountMoney().doubleValue()));
            StringBuilder willInMoneySB = new StringBuilder();
            if (TStringUtils.isNotEmpty(willInPriceStr)) {
                willInMoneySB.append(willInPriceStr);
                if (willInPriceStr.contains(".")) {
                    int dotIndex = willInPriceStr.indexOf(".");
                    String dotLAfterStr = willInPriceStr.substring(dotIndex, willInPriceStr.length());
                    if (dotLAfterStr.length() < 3) {
                        willInMoneySB.append("0");
                    }
                }
                else {
                    willInMoneySB.append(".00");
                }
            }
            else {
                willInMoneySB.append("0.00");
            }

            mCommissionMoney.setText(willInMoneySB.toString());

            //历史总佣金
            StringBuilder historySB = new StringBuilder();
            // Same padding again for the total commission to date.
            String historyPriceStr = TFormatUtils.toFormatMoneyStyle2(String.valueOf(incomeInfo.getHistorySumMoney().doubleValue()));
            if (TStringUtils.isNotEmpty(historyPriceStr)) {
                historySB.append(historyPriceStr);
                if (historyPriceStr.contains(".")) {
                    int dotIndex = historyPriceStr.indexOf(".");
                    String dotLAfterStr = historyPriceStr.substring(dotIndex, historyPriceStr.length());
                    if (dotLAfterStr.length() < 3) {
                        historySB.append("0");
                    }
                }
                else {
                    historySB.append(".00");
                }
            }
            else {
                historySB.append("0.00");
            }
            mHistroyMoney.setText(historySB.toString());
        }

    }

    @Subscribe
    public void withDrawSucee(TWithDrawSucess tWithDrawSucess) {

        // A finished withdrawal changes the balances, so the totals are fetched again.
        if (tWithDrawSucess != null) {
            mPresenter.getIncomeData();
        }
    }

    @Override
    public void checkUserAccount(String msg) {
        Log.e("kangshifu", "校验账号" + msg);
        if (TStringUtils.isNotEmpty(msg)) {
            try {
                // The status arrives as text. If it is not numeric, the exception is caught and no
                // screen opens.
                int value = Integer.valueOf(msg);
                Intent intent = null;

                // Each branch except NO_MONEY builds an intent carrying mLeftMoney; codes that
                // match no case leave intent null.
                switch (value) {
                    case TConstant.Income.NOT_SET_PWD:
                        //未设置密码
                        intent = new Intent(context, TSetPayPswActivity.class);
                        intent.putExtra("withdraw_money_avalible", mLeftMoney);
                        break;

                    case TConstant.Income.NO_MONEY:
                        //没有余额可提现
                        ToastUtil.showToast("暂无可提现的金额，继续加油哦！");
                        break;

                    case TConstant.Income.go_WITHDRAW:
                        //有资格提现
                        intent = new Intent(context, TWithDrawMoneySuccessActivity.class);
                        intent.putExtra("withdraw_money_avalible", mLeftMoney);
                        break;

                    case TConstant.Income.go_BIND_CARD:
                        //账户不存在
                        intent = new Intent(context, TBindBankcardActivity.class);
                        intent.putExtra("withdraw_money_avalible", mLeftMoney);
                        break;
                }

                // Null for NO_MONEY and for unmatched codes, so no screen starts in those cases.
                if (intent != null) {
                    startActivity(intent);
                }

            }
            catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public void end() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadingProgress() {
        // Shown while the withdraw status is being checked; the false is passed through to
        // showLoadingDataView unchanged.
        showLoadingDataView("查询提现状态中...", false);
    }

    @Override
    public void dismissLoadingProgress() {
        dismissLoadingDataView();
    }

    @Override
    public void getIncomeDataError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void getMoneyStatus(int status) {
        // Works like checkUserAccount, but with a numeric status and no branch that opens the
        // withdraw screen. Any status other than the three listed starts nothing.
        Intent intent = null;
        switch (status) {
            case 101019:
                //未设置密码
                intent = new Intent(context, TSetPayPswActivity.class);
                intent.putExtra("withdraw_money_avalible", mLeftMoney);
                break;

            case 101020:
                //没有余额可提现
                ToastUtil.showToast("暂无可提现的金额，请继续加油哦！");
                break;

            case 101021:
                //账户不存在
                intent = new Intent(context, TBindBankcardActivity.class);
                intent.putExtra("withdraw_money_avalible", mLeftMoney);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the onInitView registration so the bus stops delivering events to a detached
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the pre-made detail fragments as pages instead of creating new ones.
     */
    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<TIncomeDetailFragment> fragments;

        public MyViewPagerAdapter(FragmentManager fm, List<TIncomeDetailFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public TIncomeDetailFragment getItem(int position) {

            TIncomeDetailFragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            // Page arguments are one-based, so position 0 receives type 1. The arguments are set
            // again each time the pager asks for the item.
            bundle.putInt("type", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed when the
            // adapter is notified, so pages are rebuilt.
            return POSITION_NONE;
        }

    }
}
