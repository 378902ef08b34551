/*
 * Gives every activity a shared frame: its own layout is inflated into a wrapper that also holds a
 * title bar, a loading panel, an error panel and an empty panel, and the show* methods switch
 * which of these is visible. Subclasses supply the layout id, set up their views in onInitView
 * after ButterKnife binding, and reload in onReloadViewClicked, which the error panel's retry text
 * calls. One loading dialog is created lazily, reused, and dismissed in onDestroy. Permission
 * requests keep the caller's callback in a field until onRequestPermissionsResult reports that
 * every permission was granted.
 */
package com.lorvelia.tubroker.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.activity.TLoginActivity;
import com.lorvelia.tubroker.ui.activity.TSetPayPswActivity;
import com.lorvelia.tubroker.ui.activity.TWithDrawMoneySuccessActivity;
import com.lorvelia.tubroker.utils.PermissionCallBack;
import com.lorvelia.tubroker.utils.PermissionUtils;

public abstract class TBaseActivity extends AppCompatActivity implements TBaseView {

    /**
     * Protected so subclasses can reach the empty panel directly; it is looked up in initView and
     * filled from getChildEmptyView in onCreate.
     */
    protected FrameLayout loadEmptyView;
    private AlertDialog loadingDialog;
    private Unbinder unbinder;
    private View loadingView;
    private FrameLayout loadErrorView;
    private View content;
    /**
     * Set to this activity in onCreate; the title bar's back handler tests its type to choose
     * between backstatus and finish.
     */
    private Context mContext;

    protected abstract int getLayoutId();

    protected abstract void onInitView();

    protected abstract void onReloadViewClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the wrapper's root takes no layout params here;
        // setContentView gives it its place. The subclass layout is put into the content frame
        // before the wrapper becomes the content view.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.app_fragment_common_wrapper, null);
        FrameLayout contentView = viewGroup.findViewById(R.id.app_fragment_common_wrapper_content);
        titleBar = viewGroup.findViewById(R.id.app_fragment_common_wrapper_titleBar);
        LayoutInflater.from(this).inflate(getLayoutId(), contentView, true);
        setContentView(viewGroup);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView uses findViewById, which only sees the wrapper after setContentView, so it must
        // follow that call; the child layouts below need loadEmptyView and loadErrorView from
        // initView, while titleBar was taken straight from the wrapper.
        initView();
        mContext = this;
        LayoutInflater.from(this).inflate(getChildEmptyView(), loadEmptyView, true);
        LayoutInflater.from(this).inflate(getChildTitleBar(), titleBar, true);
        LayoutInflater.from(this).inflate(getChildErrorView(), loadErrorView, true);
        // Bound only after every child layout is inflated, so ButterKnife finds views in the
        // subclass layout and in the panels; onInitView then runs with bound fields.
        unbinder = ButterKnife.bind(this);
        onInitView();
    }

    private void initView() {
        loadingView = findViewById(R.id.app_fragment_common_wrapper_loading);
        loadErrorView = findViewById(R.id.app_fragment_common_wrapper_loadError);
        loadEmptyView = findViewById(R.id.app_fragment_common_wrapper_loadEmpty);
        content = findViewById(R.id.app_fragment_common_wrapper_content);
    }

    /**
     * Override these three to swap in another empty, error or title-bar layout; the error layout
     * needs a view with id app_item_common_loaderror_tv for showLoadErrorView to attach the retry
     * click.
     */
    protected int getChildEmptyView() {
        return R.layout.app_item_common_loadempty;
    }

    protected int getChildErrorView() {
        return R.layout.app_item_common_loaderror;
    }

    protected int getChildTitleBar() {
        return R.layout.app_item_common_titlebar;
    }

    protected FrameLayout titleBar;

    protected void setTitleBatVisible() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * With showTitleBar false nothing is touched, so the title bar keeps the visibility its layout
     * gives it. The back icon finishes the activity, except in TSetPayPswActivity and
     * TWithDrawMoneySuccessActivity, where it calls backstatus instead.
     */
    protected void initTitleBar(boolean showTitleBar, String title) {
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            TextView titleBarTv = titleBar.findViewById(R.id.app_item_common_titleBar_tv);
            titleBarTv.setText(title);
            View titleBarIv = titleBar.findViewById(R.id.app_item_common_titleBar_iv);
            titleBarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof TSetPayPswActivity) {
                        backstatus();
                    } else if (mContext instanceof TWithDrawMoneySuccessActivity) {
                        backstatus();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Does nothing here; only the two activities named in initTitleBar route their back icon to
     * it, so elsewhere an override is not reached from that icon.
     */
    protected void backstatus() {

    }

    protected void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
    }


    /**
     * The dialog is built on the first call and reused after, with message and cancelable flag
     * replaced each time, so one activity holds at most one loading dialog.
     */
    protected void showLoadingDataView(String message, boolean canCancel) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(canCancel);
            loadingDialog.show();
        } else {
            loadingDialog = new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setCancelable(canCancel)
                    .create();
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDataView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call sets a new click listener on the retry text, replacing the last one; tapping it
     * calls onReloadViewClicked. If the error layout has no such view, no retry hook is set.
     */
    protected void showLoadErrorView() {
        loadingView.setVisibility(View.GONE);
        loadEmptyView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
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
        loadingView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        loadEmptyView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    protected void showContentsView() {
        content.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        loadEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorWithStatus(String msg) {

    }

    @Override
    public void showLoginInvalidate() {

    }

    /**
     * Opens the login screen on top of this one with the activity_open enter animation and no exit
     * animation; this activity stays in the back stack.
     */
    protected void login() {
        Intent intent = new Intent(this, TLoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissed while the activity still exists so the dialog's window is not left attached;
        // views are unbound after super.onDestroy.
        dismissLoadingDataView();
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Holds the callback of the latest requestPermissions call; onRequestPermissionsResult calls
     * whatever is stored when the result arrives.
     */
    private PermissionCallBack callback;

    /**
     * The callback is stored, and onGranted is called right away only when
     * PermissionUtils.requestPermissions returns false; otherwise onRequestPermissionsResult calls
     * it once the user grants them all.
     */
    public void requestPermissions(String[] permissions, PermissionCallBack callback) {
        this.callback = callback;
        boolean isGranted = PermissionUtils.requestPermissions(this, permissions);
        if (!isGranted) {
            callback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils 申请时用的请求码; 全部授予才继续存下的回调
        if (requestCode == PermissionUtils.REQUEST_CODE && callback != null && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            callback.onGranted();
        }
    }




}
