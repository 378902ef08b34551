/*
 * Screen showing one promoted store: its name and icon come from intent extras. Below them a
 * ViewPager holds two list fragments built from the same shop id, with tabs titled from a parallel
 * array. The promote button opens the store detail screen for that shop id.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.ui.base.TBaseActivity;
import com.lorvelia.tubroker.ui.fragment.TPromoteStoreComsumedListFragment;
import com.lorvelia.tubroker.ui.fragment.TPromoteStoreUncomsumedListFragment;

/**
 * 推广店铺详情: 店铺名称和图标, 未消费/已消费两个列表; 推广按钮打开店铺详情
 */
public class TPromoteStoreDetailActivity extends TBaseActivity {

    @BindView(R.id.app_activity_promote_store_detail_stl)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.app_activity_promote_store_detail_viewpager)
    ViewPager viewPager;
    @BindView(R.id.app_item_promote_store_store_icon)
    ImageView iv_icon;
    @BindView(R.id.app_item_promote_store_tv_store_name)
    TextView tv_store_name;

    private String shopId;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_promote_store_detail;
    }

    @Override
    protected void onInitView() {
        initTitleBar(true, "推广详情");
        // Shows the content view at once, since the page loads no data itself; the header comes
        // from extras.
        showContentsView();
        Intent intent = getIntent();
        // The shop id is also kept in a field because promoteStore needs it later.
        shopId = intent.getStringExtra("key_promote_store_detail_shop_id");
        tv_store_name.setText(intent.getStringExtra("key_promote_store_detail_shop_name"));
        // The placeholder image stays if the logo URL is null or fails to load.
        Glide.with(this).load(intent.getStringExtra("key_promote_store_detail_shop_logo_url"))
                .placeholder(R.mipmap.default_placeholder_img).into(iv_icon);
        // Position 0 is the unconsumed list and position 1 the consumed list. The titles array
        // below must keep the same order.
        final Fragment[] fragments = {TPromoteStoreUncomsumedListFragment.newInstance(shopId),
                TPromoteStoreComsumedListFragment.newInstance(shopId)};
        final String[] titles = {"未消费", "已消费"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // This must run after setAdapter, because the tab layout reads its titles and count from
        // the adapter.
        smartTabLayout.setViewPager(viewPager);
    }

    @OnClick(R.id.app_item_promote_store_tv_promote_store)
    void promoteStore() {
        Intent intent = new Intent(this, TStoreDetailActivity.class);
        // Forwards the shop id under the key the store detail screen reads.
        intent.putExtra("key_shop_id", shopId);
        startActivity(intent);
    }

    @Override
    protected void onReloadViewClicked() {
    }
}
