/*
 * Shows the splash layout for two seconds, then opens the guide pages on the first launch, or the
 * main page otherwise, and closes itself. onInitView builds and starts the timer, and onDestroy
 * cancels it.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.base.TBaseActivity;
import com.lorvelia.tubroker.utils.TSpUtil;

public class TSplashActivity extends TBaseActivity {

    /**
     * Only onFinish acts; the one-second ticks do nothing.
     */
    private static final long DEFAULT_WAITING_TIME = 2 * 1000;//默认等待时间两秒
    private static final String TAG = "TSplashActivity";
    private CountDownTimer timer;



    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_splash;
    }

    @Override
    protected void onInitView() {
        initTimer();
        timer.start();
        Log.i(TAG, "---onInitView---");
    }

    private void initTimer() {
        /**
         * 延时，两秒后进入指定Activity
         */
        timer = new CountDownTimer(DEFAULT_WAITING_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                init();
            }
        };
    }

    private void init() {
        //判断是否是第一次启动应用，如果是，进入TUserGuideActivity先进行引导，否则进入主页
        step2NextActivity();
    }

    /**
     * 根据是否是第一次启动进行跳转
     */
    private void step2NextActivity() {
        // The guide page's finish button clears this flag, so later launches go straight to the
        // main page.
        if (TSpUtil.getIsFirstInitApp()) {
            startActivity(new Intent(TSplashActivity.this, TUserGuideActivity.class));
        } else {
            startActivity(new Intent(TSplashActivity.this, TMainActivity.class));

        }
        // Finishing removes the splash page, so back from the next page does not return to it.
        finish();
    }

    @Override
    public void showErrorWithStatus(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "---onDestroy---");
        // Cancelling keeps onFinish from opening another page if the splash closes before the two
        // seconds are up.
        timer.cancel();
    }

    @Override
    protected void onReloadViewClicked() {

    }
}
