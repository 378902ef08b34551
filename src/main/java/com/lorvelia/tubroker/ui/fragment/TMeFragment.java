/*
 * Shows the user's own page, switching between a logged-out and a logged-in layout according to
 * TUserManager's login state, and routes taps to login, about, guide, store, subscription and
 * feedback screens. TMeFragment_ViewBinding fills the package-private view fields and wires the
 * click handlers, and onInitView picks the starting layout. From onAttach to onDetach the fragment
 * listens on the default EventBus, so a TLoginSuccessEvent turns it to the logged-in layout.
 * Logging out here clears the user, switches the layout back and posts TLogoutSuccessEvent.
 * Actions that need an account call login() when nobody is logged in.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.event.TLoginSuccessEvent;
import com.lorvelia.tubroker.event.TLogoutSuccessEvent;
import com.lorvelia.tubroker.ui.activity.TAboutActivity;
import com.lorvelia.tubroker.ui.activity.TCollectionSubscribeActivity;
import com.lorvelia.tubroker.ui.activity.TCommonWebActivity;
import com.lorvelia.tubroker.ui.activity.TLoginActivity;
import com.lorvelia.tubroker.ui.activity.TPromoteStoreListActivity;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.user.TUser;
import com.lorvelia.tubroker.user.TUserManager;
import com.zhihu.matisse.Matisse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TMeFragment extends TRxBaseFragment {

    /**
     * These fields are package-private, not private, so the binding class in the same package can
     * assign them directly. They are null until binding runs and become null again after unbind.
     */
    @BindView(R.id.app_fragment_me_icon)
    ImageView iv_user_icon;
    @BindView(R.id.app_fragment_me_login)
    TextView tv_login;
    @BindView(R.id.app_fragment_me_logout)
    TextView tv_logout;
    @BindView(R.id.app_fragment_me_user_id)
    TextView tv_user_id;
    @BindView(R.id.app_fragment_me_nickname)
    TextView tv_nickname;
    @BindView(R.id.app_fragment_me_user_info_wrapper)
    View user_info_wrapper;

    private static final String TAG = "TMeFragment";
    /**
     * onActivityResult matches this request code to recognize a Matisse image-pick result.
     */
    public static final int REQUEST_CODE_CHOOSE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_me;
    }

    /**
     * This fragment has no presenter, model or view implementation, so the three hooks return null
     * and the logic here reads TUserManager directly.
     */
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
    protected void lazyFetchData() {

    }

    @OnClick(R.id.app_fragment_me_icon)
    public void onUserIconClicked() {
    }

    /**
     * A tap while logged in does nothing; only a logged-out user is sent to TLoginActivity.
     */
    @OnClick(R.id.app_fragment_me_login_wrapper)
    public void onLoginClicked() {
        if (!TUserManager.getInstance().isUserLogin()) {
            startActivity(new Intent(getContext(), TLoginActivity.class));
        }
    }

    @OnClick(R.id.app_fragment_me_logout)
    public void onLogoutClicked() {
        try2Logout();
    }

    /**
     * Logout must be confirmed first. The dialog is not cancelable, so the back key and outside
     * touches cannot dismiss it and only its two buttons close it. The negative button only closes
     * the dialog.
     */
    private void try2Logout() {
        new AlertDialog.Builder(getContext())
                .setTitle("确定要退出登录吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User data is cleared before the event is posted, so subscribers that
                        // query TUserManager on TLogoutSuccessEvent already see nobody logged in.
                        clearUserData();
                        showNotLoginView();
                        EventBus.getDefault().post(new TLogoutSuccessEvent());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false)
                .create()
                .show();
    }

    private void clearUserData() {
        TUserManager.getInstance().clearUserInfo();
    }

    @OnClick(R.id.app_fragment_me_about_wrapper)
    public void onAboutClicked() {
        startActivity(new Intent(getContext(), TAboutActivity.class));
    }

    @OnClick(R.id.app_fragment_me_user_guide)
    public void onUserGuideClicked() {
        // The web activity receives the page address and the title as Bundle extras under the keys
        // "url" and "title".
        Intent intent = new Intent(getContext(), TCommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://mp.weixin.qq.com/s/UNrhfsnJvuTDKq5_ekVQig");
        bundle.putString("title", "新手引导");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * This handler and the next two open their screen only for a logged-in user and call login()
     * otherwise.
     */
    @OnClick(R.id.app_fragment_me_promote_stores)
    public void showPromoteStores() {
        if (TUserManager.getInstance().isUserLogin()) {
            startActivity(new Intent(getContext(), TPromoteStoreListActivity.class));
        } else {
            login();
        }
    }

    @OnClick(R.id.app_fragment_me_collection_subscribe)
    public void showCollectionSubscribeStores() {
        if (TUserManager.getInstance().isUserLogin()) {
            startActivity(new Intent(getContext(), TCollectionSubscribeActivity.class));
        } else {
            login();
        }
    }

    @OnClick(R.id.app_fragment_me_feedback)
    public void feedBack() {
        if (TUserManager.getInstance().isUserLogin()) {
            FeedbackAPI.openFeedbackActivity();
        } else {
            login();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with REQUEST_CODE_CHOOSE is handled; any other result gets only
        // the super call. Only the first chosen URI is loaded, as a bitmap, into the user icon.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<Uri> list = Matisse.obtainResult(data);
            Log.i(TAG, "uri:" + list.get(0));
            Glide.with(getContext()).load(list.get(0))
                    .asBitmap()
                    .into(iv_user_icon);
        }
    }

    /**
     * The starting layout follows the current login state; later switches come from the logout
     * dialog and from TLoginSuccessEvent.
     */
    @Override
    protected void onInitView() {
        if (TUserManager.getInstance().isUserLogin()) {
            showHasLoginView();
        } else {
            showNotLoginView();
        }
    }

    /**
     * In the logged-out layout the user info block is GONE, so it takes no space, the login entry
     * is shown and the logout entry is hidden.
     */
    private void showNotLoginView() {
        user_info_wrapper.setVisibility(View.GONE);

        tv_login.setVisibility(View.VISIBLE);
        tv_logout.setVisibility(View.GONE);
    }

    /**
     * Mirror of showNotLoginView. The ID is shown with a prefix, e.g. id 42 becomes "ID:42".
     * TUserManager must hold a user here, because the result of getUser() is dereferenced
     * directly.
     */
    private void showHasLoginView() {
        user_info_wrapper.setVisibility(View.VISIBLE);

        tv_login.setVisibility(View.GONE);
        tv_logout.setVisibility(View.VISIBLE);

        TUser user = TUserManager.getInstance().getUser();
        tv_user_id.setText("ID:" + user.getId());
        tv_nickname.setText(user.getName());
    }

    /**
     * Registering in onAttach and unregistering in onDetach keeps this fragment subscribed exactly
     * while it is attached to an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so touching views here is allowed
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTLoginSuccessEvent(TLoginSuccessEvent event) {
        Log.i(TAG, "---onTLoginSuccessEvent---");
        TUser user = TUserManager.getInstance().getUser();
        showHasLoginView();
        tv_user_id.setText("ID:" + user.getId());
        tv_nickname.setText(user.getName());
    }
}
