/*
 * Shows an app update prompt for the bean passed under the "bean" argument, offering download or
 * install depending on whether TAppUpdateUtil finds the APK already downloaded. Download hands a
 * listener to the TApkUpdateManager set through setUpdateApkManager. That listener's callbacks
 * reveal a progress bar, install the finished file, or restore the download button on error. For
 * type 1 updates the close row is hidden and the back key jumps to the home screen instead. The
 * static isShow flag is shared by all instances and covers the span from onCreate to
 * onDestroyView.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.TApplication;
import com.lorvelia.tubroker.apkupdate.TApkUpdateManager;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.event.TUpdateDialogDismissEvent;
import com.lorvelia.tubroker.service.TUpdateAppService;
import com.lorvelia.tubroker.ui.view.NumberProgressBar;
import com.lorvelia.tubroker.utils.ColorUtil;
import com.lorvelia.tubroker.utils.DrawableUtil;
import com.lorvelia.tubroker.utils.TAppUpdateUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class TUpdateDialogFragment extends DialogFragment implements View.OnClickListener
{

    public static final String TIPS = "请授权访问存储空间权限，否则App无法更新";
    public static final String TAG  = "TUpdateDialogFragment";

    /**
     * Static, so every instance reads and writes one value: true from onCreate, false again in
     * onDestroyView.
     */
    public static boolean isShow;
    private TextView       mContentTextView;
    private Button         mBtn_download;
    private Button         mBtn_install;
    private NumberProgressBar  mNumberProgressBar;
    private ImageView mIvClose;
    private TApkUpdateManager mApkUpdateManager;
    private ImageView         mTopIv;
    private TextView          mTitleTextView;
    private TUpdateApkBean         mUpdateBean;
    private LinearLayout      mLlClose;
    /**
     * Captured in onCreate and used as the install context when a download finishes; the install
     * button passes the fragment instead.
     */
    private Activity       mActivity;

    /**
     * Returns this so the call can be chained after newInstance; without a manager the download
     * button does nothing.
     */
    public TUpdateDialogFragment setUpdateApkManager(TApkUpdateManager manager) {
        mApkUpdateManager = manager;
        return this;
    }

    /**
     * A null bundle leaves the arguments unset, while initData reads "bean" from them, so callers
     * need to pass a bundle holding that parcelable.
     */
    public static TUpdateDialogFragment newInstance(Bundle bundle) {
        TUpdateDialogFragment fragment = new TUpdateDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
        mActivity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touches outside no longer close the dialog, and setCancelable(false) does the same for
        // the back key.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // A type 1 update sends back to the home screen and consumes the key, leaving
                    // the dialog open underneath; other types return false, and since the dialog
                    // is not cancelable the key then has no effect.
                    if (mUpdateBean != null && mUpdateBean.getInfo().getType() == 1) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Height is 80% of the screen height, e.g. a 2000 px tall display gives 1600 px; width
        // keeps whatever the window already has.
        params.height = (int)(getContext().getResources().getDisplayMetrics().heightPixels * 0.80f);
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_update, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData and its helpers write into the views it looks
        // up.
        initView(view);
        initData();
        Log.i(TAG, "---onViewCreated---");

    }

    private void initView(View view) {

        mContentTextView = (TextView)view.findViewById(R.id.dialog_app_update_tv_update_info);
        mTitleTextView = (TextView)view.findViewById(R.id.dialog_app_update_tv_title);
        mBtn_download = (Button)view.findViewById(R.id.dialog_app_update_btn_download);
        mBtn_install = (Button)view.findViewById(R.id.dialog_app_update_btn_install);
        mNumberProgressBar = (NumberProgressBar)view.findViewById(R.id.dialog_app_update_npb);
        mIvClose = (ImageView)view.findViewById(R.id.dialog_app_update_iv_close);
        mLlClose = (LinearLayout)view.findViewById(R.id.dialog_app_update_ll_close);
        mTopIv = (ImageView)view.findViewById(R.id.dialog_app_update_iv_top);
    }

    private void initData() {
        Bundle arguments = getArguments();
        mUpdateBean = arguments.getParcelable("bean");
        // Picks the starting view: an APK already downloaded for this bean shows the install
        // button, otherwise the download button.
        if (TAppUpdateUtil.appIsDownloaded(mUpdateBean)) {
            showInstallApkView();
        }
        else {
            showDownloadApkView();
        }
        // Theme and listeners are applied to both buttons regardless of which one is visible.
        initTheme();
        initEvents();
    }

    private void showDownloadApkView() {
        // The title joins a fixed prefix with the new version; the content comes from the bean's
        // info.
        mTitleTextView.setText("下载" + mUpdateBean.getNewVersion() + "版本");
        mContentTextView.setText(mUpdateBean.getInfo().getContent());
        mBtn_download.setVisibility(View.VISIBLE);
        mBtn_install.setVisibility(View.GONE);

        if (mUpdateBean != null && mUpdateBean.getInfo().getType() == 1) { //强制更新
            // Only onError shows this row again.
            mLlClose.setVisibility(View.GONE);
        }
    }

    private void showInstallApkView() {
        mTitleTextView.setText("安装" + mUpdateBean.getNewVersion() + "版本");
        mContentTextView.setText(mUpdateBean.getInfo().getContent());
        mBtn_download.setVisibility(View.GONE);
        mBtn_install.setVisibility(View.VISIBLE);

        if (mUpdateBean != null && mUpdateBean.getInfo().getType() == 1) { //强制更新
            mLlClose.setVisibility(View.GONE);
        }
    }

    /**
     * Default theme: an opaque ARGB color and the top image resource, the only values passed to
     * setDialogTheme.
     */
    private int mDefaultColor    = 0xffE94339;
    private int mDefaultPicResId = R.mipmap.dialog_update_app_top_bg;

    private void initTheme() {
        setDialogTheme(mDefaultColor, mDefaultPicResId);
    }

    private void setDialogTheme(final int color, int resId) {
        mTopIv.setImageResource(resId);

        // The background is built from 4 dp converted to pixels for this screen and the theme
        // color; the text is black when ColorUtil.isTextColorDark holds for the color, white
        // otherwise.
        Drawable drawable = DrawableUtil.getDrawable(TAppUpdateUtil.dip2px(4, getActivity()), color);
        mBtn_download.setBackgroundDrawable(drawable);
        mBtn_download.setTextColor(ColorUtil.isTextColorDark(color) ? Color.BLACK : Color.WHITE);

        mBtn_install.setBackgroundDrawable(DrawableUtil.getDrawable(TAppUpdateUtil.dip2px(4, getActivity()), color));
        mBtn_install.setTextColor(ColorUtil.isTextColorDark(color) ? Color.BLACK : Color.WHITE);

        mNumberProgressBar.setProgressTextColor(color);
        mNumberProgressBar.setReachedBarColor(color);
    }

    private void initEvents() {
        // Download keeps the dialog open to show progress; install and close dismiss it at once.
        mBtn_download.setOnClickListener(this);
        mBtn_install.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_app_update_btn_download: // 下载
                downloadApp();
                break;
            case R.id.dialog_app_update_btn_install: // 安装
                installApp();
                dismiss();
                break;
            case R.id.dialog_app_update_iv_close: // 取消
                dismiss();
                // Only the close path posts TUpdateDialogDismissEvent on the default EventBus;
                // install dismisses without it.
                EventBus.getDefault().post(new TUpdateDialogDismissEvent());
                break;
        }
    }

    private void installApp() {
        // Installs the file TAppUpdateUtil.getAppFile derives from the bean.
        TAppUpdateUtil.installApp(this, TAppUpdateUtil.getAppFile(mUpdateBean));
    }

    private void downloadApp() {
        if (mApkUpdateManager != null) {
            mApkUpdateManager.downloadApk(new TUpdateAppService.IApkDownloadListener()
            {
                @Override
                public void onStart() {
                    // Swaps the download button for the progress bar; onError reverses this.
                    mNumberProgressBar.setVisibility(View.VISIBLE);
                    mBtn_download.setVisibility(View.GONE);
                    Log.i(TAG, "---onStart---");
                }

                @Override
                public void onProgress(final float progress, long total) {
                    TApplication.getMainHandler().post(new Runnable()
                    {
                        @Override
                        public void run() {
                            // progress is read as a fraction: 0.456 becomes round(45.6) = 46
                            // against a max of 100, posted so the bar changes on the main thread.
                            mNumberProgressBar.setProgress(Math.round(progress * 100));
                            mNumberProgressBar.setMax(100);
                        }
                    });
                }

                @Override
                public boolean onFinish(File file) {
                    Log.i(TAG, "---onFinish---");
                    TAppUpdateUtil.installApp(mActivity, file);
                    dismiss();
                    return true;
                }

                @Override
                public void onError(String msg) {
                    Log.i(TAG, "---onError---:" + msg);
                    // Called on the download thread: shows the failure, offers the download again
                    // and lets the user close, also on a forced update.
                    TApplication.getMainHandler().post(new Runnable()
                    {
                        @Override
                        public void run() {
                            // Once the dialog is dismissed its view is gone, so the posted task
                            // returns without touching views.
                            if (getView() == null) {
                                return;
                            }
                            // Pressing download again starts a fresh downloadApk call with a new
                            // listener.
                            mTitleTextView.setText("下载失败，请重试");
                            mNumberProgressBar.setVisibility(View.GONE);
                            mBtn_download.setVisibility(View.VISIBLE);
                            mLlClose.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onMaxSize(long maxSize) {
                }
            });
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Log.i(TAG, "---show---");
        // A destroyed manager makes show return without adding the fragment; the check is skipped
        // at JELLY_BEAN and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()) {
            return;
        }
        else {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                // failures while showing are ignored
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared when the view is torn down, so the flag stays true as long as the dialog has a
        // view.
        isShow = false;
        super.onDestroyView();
    }
}
