/*
 * Main screen that hosts five tab fragments in one container. A tab button does not switch tabs
 * directly: it posts TMainTabClickEvent on EventBus. onMainTabClick receives that event and calls
 * switchTab, so any other code can switch tabs by posting the same event. On start the presenter
 * checks for an update and fetches the unread count; its callbacks getUpdateInfoView and
 * getUnReadMsg update the UI. The EventBus registration made in onInitView is undone in onDestroy.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.apkupdate.TApkUpdateManager;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.constants.ResponseConstants;
import com.lorvelia.tubroker.event.TDiscoverTabClickedEvent;
import com.lorvelia.tubroker.event.TJump2IndexFragmentEvent;
import com.lorvelia.tubroker.event.TLoginSuccessEvent;
import com.lorvelia.tubroker.event.TLogoutSuccessEvent;
import com.lorvelia.tubroker.event.TMainTabClickEvent;
import com.lorvelia.tubroker.event.TunreadMsgEvent;
import com.lorvelia.tubroker.model.TUpdateAppModel;
import com.lorvelia.tubroker.present.contract.TUpdateApkContract;
import com.lorvelia.tubroker.present.impl.TUpdateApkPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.fragment.TDiscoverFragment;
import com.lorvelia.tubroker.ui.fragment.TIncomeFragment;
import com.lorvelia.tubroker.ui.fragment.TMeFragment;
import com.lorvelia.tubroker.ui.fragment.TMessageFragment;
import com.lorvelia.tubroker.ui.fragment.TStoreFragment;
import com.lorvelia.tubroker.utils.TApkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页：底部五个标签（0 发现，1 消息，2 店铺，3 收益，4 我的），启动时检查更新。
 */
public class TMainActivity extends TRxBaseActivity<TUpdateAppModel, TUpdateApkPresenter>
        implements TUpdateApkContract.UpdateInfoView {

    /**
     * Button ids in tab order. Index i pairs with fragments[i] and with the fragment tag "tab" +
     * i.
     */
    private static final int[] TAB_IDS = {R.id.app_activity_main_tab_discover, R.id.app_activity_main_tab_message,
            R.id.app_activity_main_tab_store, R.id.app_activity_main_tab_income, R.id.app_activity_main_tab_me};
    /**
     * Created eagerly. After the screen is recreated, onInitView replaces these entries with the
     * fragments the manager restored.
     */
    private final Fragment[] fragments = {new TDiscoverFragment(), new TMessageFragment(), new TStoreFragment(),
            new TIncomeFragment(), new TMeFragment()};
    /**
     * Starts at -1 so that the first switchTab(0) is not skipped by the same-tab check.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_main;
    }

    @Override
    protected TUpdateApkPresenter getPresenter() {
        return new TUpdateApkPresenter();
    }

    @Override
    protected TUpdateAppModel getModel() {
        return new TUpdateAppModel();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected void onInitView() {
        // The activity registers before any button can be clicked, so onMainTabClick receives
        // every tab event.
        EventBus.getDefault().register(this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A recreated screen gets its tab fragments back from the fragment manager.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            // Without this, a second copy of the fragment would be added over the restored one.
            if (restored != null) {
                fragments[i] = restored;
            }
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab 0 also posts TDiscoverTabClickedEvent, even when it is already the
                    // current tab.
                    if (tab == 0) {
                        EventBus.getDefault().post(new TDiscoverTabClickedEvent());
                    }
                    TMainTabClickEvent event = new TMainTabClickEvent();
                    event.setTab(tab);
                    EventBus.getDefault().post(event);
                }
            });
        }
        switchTab(0);
        // Sends the app's version name and the platform string "android" to the update check.
        mPresenter.getUpdateInfoPresenter(TApkUtils.getVerName(), "android");
        mPresenter.fetchMsg(0);
    }

    /**
     * 切换标签：片段首次显示时才加入，lazyFetchData 依赖 setUserVisibleHint。
     */
    public void switchTab(int tab) {
        // Repeated taps on the current tab do nothing.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            findViewById(TAB_IDS[i]).setSelected(i == tab);
            // A fragment is added only the first time it is shown, with its tag, so a later lookup
            // after recreation finds it.
            if (i == tab && !fragment.isAdded()) {
                transaction.add(R.id.app_activity_main_container, fragment, "tab" + i);
            }
            // Fragments never added are left alone. For example, a first switch from 0 to 3 adds
            // and shows fragment 3 with hint true, hides fragment 0 with hint false, and leaves 1,
            // 2 and 4 uncreated.
            if (fragment.isAdded() || i == tab) {
                fragment.setUserVisibleHint(i == tab);
                if (i == tab) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // commitNow applies the change immediately, so isAdded is already true on the next switch.
        // Allowing state loss keeps a switch after onSaveInstanceState from throwing.
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
    }

    @Subscribe
    public void onMainTabClick(TMainTabClickEvent event) {
        switchTab(event.getTab());
    }

    @Subscribe
    public void onJump2Index(TJump2IndexFragmentEvent event) {
        switchTab(0);
    }

    @Subscribe
    public void onUnreadMsgChanged(TunreadMsgEvent event) {
        // Any unread-count change triggers a fresh fetch instead of trusting the event's contents.
        mPresenter.fetchMsg(0);
    }

    @Subscribe
    public void onLoginSuccess(TLoginSuccessEvent event) {
        mPresenter.fetchMsg(0);
    }

    @Subscribe
    public void onLogoutSuccess(TLogoutSuccessEvent event) {
        // On logout the badge is hidden locally by passing "0", and no request is made.
        getUnReadMsg("0");
    }

    @Override
    public void getUpdateInfoView(TUpdateApkBean data) {
        // The update dialog appears only when the check equals HAS_NEW_VERSION; a null answer does
        // nothing.
        if (data != null && data.getCheck() == ResponseConstants.HAS_NEW_VERSION) {
            new TApkUpdateManager(this).showUpdateDialogFragment(data);
        }
    }

    @Override
    public void getUpdateInfoError(String msg) {

    }

    @Override
    public void getUnReadMsg(String number) {
        TextView badge = findViewById(R.id.app_activity_main_tv_unread);
        // A null count or "0" hides the badge; any other string, such as "5", shows it with that
        // text.
        boolean hasUnread = number != null && !"0".equals(number);
        badge.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        badge.setText(number);
    }

    @Override
    protected void onReloadViewClicked() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from holding a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
