/*
 * Hosts four instances of the order list fragment in a ViewPager, with the tabs drawn by
 * SmartTabLayout. The pager adapter gives each fragment its tab position as the "type" argument,
 * so the tab index and the list category are the same number. An optional KEY_TYPE string extra
 * picks which tab opens first. The activity has no model, presenter or view of its own and returns
 * null for all three.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.activity.TRxBaseActivity;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TStringUtils;

import java.util.ArrayList;
import java.util.List;

public class TOrderDetailsActivity extends TRxBaseActivity {

    public static final int TYPE_ALL = 0;

    /**
     * The KEY_TYPE extra is compared as a string with these values. A missing extra or any other
     * value leaves the pager on tab 0.
     */
    public static final String TYPE_WAIT_TO_ACCOUNT = "1";
    public static final String TYPE_PAYED = "2";
    public static final String TYPE_INVALID = "3";
    public static final String KEY_TYPE = "key_type";

    private MyViewPagerAdapter adapter;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    // 传过来的类型，0代表全部 1代表待到账 2代表已结算 3代表已失效
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.income_order_details_activity;
    }

    @Override
    protected TBaseModel getModel() {
        return null;
    }

    @Override
    protected TBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected TBaseView getViewImpl() {
        return null;
    }

    private List<TOrderAllFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onInitView() {
        // 标题栏
        initTitleBar(true, "订单明细");
        // List index, tab position and the fragment's type argument all match, from 0 to 3.
        fragmentList.add(new TOrderAllFragment());
        fragmentList.add(new TOrderAllFragment());
        fragmentList.add(new TOrderAllFragment());
        fragmentList.add(new TOrderAllFragment());

        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // The tab strip takes its labels from getPageTitle of the adapter set just above, so the
        // adapter must be set first.
        mTab.setViewPager(mViewPager);

        // 根据传过来的类型显示
        if (getIntent() != null) {
            type = getIntent().getStringExtra(KEY_TYPE);
            // Checking for an empty value first also keeps a null out of the string switch, which
            // would throw a NullPointerException.
            if (TStringUtils.isNotEmpty(type)) {
                switch (type) {
                    case TYPE_WAIT_TO_ACCOUNT:
                        mViewPager.setCurrentItem(1);
                        break;

                    case TYPE_PAYED:
                        mViewPager.setCurrentItem(2);
                        break;

                    case TYPE_INVALID:
                        mViewPager.setCurrentItem(3);
                        break;
                }
            }
        }

        // With four pages and a limit of 3, every other page is within reach from any tab. All
        // four fragments stay alive once created, so switching tabs does not refetch.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    }

    @Override
    protected void onReloadViewClicked() {
    }

    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<TOrderAllFragment> fragments;

        public MyViewPagerAdapter(FragmentManager fm, List<TOrderAllFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public TOrderAllFragment getItem(int position) {
            // Returns the fragment made in onInitView rather than a new one, after giving it its
            // position as "type".
            TOrderAllFragment currentFragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            currentFragment.setArguments(bundle);
            return currentFragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes a data-set change rebuild every page instead of keeping the
            // current fragments.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the type numbers. Any position outside 0 to 3 falls back to the "all"
            // title.
            switch (position) {
                case 0:
                    return "全部";
                case 1:
                    return "待到账";
                case 2:
                    return "已结算";
                case 3:
                    return "已失效";
                default:
                    return "全部";
            }
        }
    }

}
