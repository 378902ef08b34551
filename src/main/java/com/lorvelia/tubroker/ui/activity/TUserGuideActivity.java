/*
 * Shows four full-screen guide images in a ViewPager, with one indicator dot per image, and
 * reveals the finish button only on the last page. The finish button records that the app has been
 * launched, which makes the splash page skip this guide on later launches, then opens the main
 * page and closes this one. The presenter, model and view factory methods all return null.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.TUnitUtil;

public class TUserGuideActivity extends TRxBaseActivity{

    /**
     * Sets the page count, the image on each page and the number of indicator dots.
     */
    private int[]guide_id = new int[]{R.mipmap.guide_01,R.mipmap.guide_02,R.mipmap.guide_03,R.mipmap.guide_04};
    @BindView(R.id.app_activity_user_guidance_viewpager)
    ViewPager viewPager;
    @BindView(R.id.app_activity_user_guidance_btn_finish)
    Button btn_finish;
    @BindView(R.id.app_activity_user_guidance_indicator)
    LinearLayout ll_indicator;
    /**
     * Set to 0 in onInitView and updated on every page change.
     */
    private int lastSelectedPos = -1;//当前选中位置
    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_user_guidance;
    }

    @Override
    protected TBasePresenter getPresenter() {
        return null;
    }


    @Override
    protected TBaseModel getModel() {
        return null;
    }


    @Override
    protected TBaseView getViewImpl() {
        return null;
    }


    @Override
    protected void onInitView() {
        lastSelectedPos = 0;
        initViewPager();
        initIndicator();
    }

    private void initViewPager() {

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guide_id.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key is its own ImageView, so a view matches its key by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView view = new ImageView(TUserGuideActivity.this);
                // A new ImageView is built whenever the pager asks for a page, and destroyItem
                // removes it from the container again.
                view.setBackgroundResource(guide_id[position]);
                container.addView(view,new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View)object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lastSelectedPos = position;
                // With four images, the button appears only at position 3 and hides again on any
                // earlier page.
                if(position == guide_id.length - 1){
                    btn_finish.setVisibility(View.VISIBLE);
                }else{
                    btn_finish.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 初始化indicate
     */
    private void initIndicator(){
        // Each dot is a 16dp square with 5dp margins on both sides, so neighbouring dots sit 10dp
        // apart.
        for (int i = 0;i < guide_id.length;i++){
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    TUnitUtil.dp2Px(16),
                    TUnitUtil.dp2Px(16)
            );
            params.leftMargin = TUnitUtil.dp2Px(5);
            params.rightMargin = TUnitUtil.dp2Px(5);
            image.setImageResource(R.drawable.item_user_guide_item_bg);
            ll_indicator.addView(image,params);
        }
    }
    @OnClick(R.id.app_activity_user_guidance_btn_finish)
    public void onBtnFinishedClicked(){
        //点击开始体验，保存一条记录，表示用户已经启动过一次app
        TSpUtil.saveIsFirstInitApp(false);
        startActivity(new Intent(this, TMainActivity.class));
        // Finishing removes the guide, so back from the main page does not return to it.
        finish();
    }

    @Override
    protected void onReloadViewClicked() {

    }
}
