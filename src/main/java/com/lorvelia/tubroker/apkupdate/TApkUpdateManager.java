/*
 * Drives the app update flow for one activity. showUpdateDialogFragment saves the chosen update
 * bean and shows the update dialog with this manager attached. downloadApk then binds the update
 * service and, once it is connected, hands it that saved bean and the caller's listener. The bean
 * is shared state, so downloadApk must follow showUpdateDialogFragment, or the service is started
 * with null.
 */
package com.lorvelia.tubroker.apkupdate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.lorvelia.tubroker.TApplication;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.service.TUpdateAppService;
import com.lorvelia.tubroker.ui.fragment.TUpdateDialogFragment;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.Map;

/**
 * APK更新
 */

public class TApkUpdateManager {

	private static final String TAG = "TApkUpdateManager";
	private Activity mActivity;
	private TUpdateApkBean mUpdateApkBean;

	public TApkUpdateManager(Activity activity) {
		this.mActivity = activity;
	}

	public void downloadApk(final TUpdateAppService.IApkDownloadListener callback) {
		TUpdateAppService.bindService(TApplication.getAppContext(), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				Log.i(TAG, "---onServiceConnected---");
				((TUpdateAppService.UpdateApkBinder) iBinder).start(mUpdateApkBean, callback);
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				Log.i(TAG, "---onServiceDisconnected---");
			}
		});
	}


	public void checkNewApk(String updateUrl, Map<String, String> params) {
		// Both flags are static, so the check also covers an update started from another screen in
		// the same process.
		if (TUpdateAppService.isRunning || TUpdateDialogFragment.isShow) {
			ToastUtil.showToast("App正在更新");
			return;
		}
		TUpdateHttpManager httpManager = new TUpdateHttpManager();
		httpManager.checkNewApk(updateUrl, params, new TUpdateHttpManager.Callback() {
			@Override
			public void onResponse(String result) {

			}

			@Override
			public void onFailed(String error) {

			}
		});

	}


	/***
	 * 显示更新Dialog
	 */
	public void showUpdateDialogFragment(final TUpdateApkBean bean) {
		// Returns early for a missing or finishing activity, leaving any previously saved bean in
		// place.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		this.mUpdateApkBean = bean;
		Bundle bundle = new Bundle();
		bundle.putParcelable("bean", mUpdateApkBean);
		// The cast requires a FragmentActivity, whose support fragment manager hosts the dialog
		// under the tag "dialog".
		TUpdateDialogFragment
				.newInstance(bundle)
				.setUpdateApkManager(this)
				.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "dialog");
	}

}
