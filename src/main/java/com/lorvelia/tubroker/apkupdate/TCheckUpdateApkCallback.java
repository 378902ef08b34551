/*
 * Callback telling whether an update check found a newer app.
 */
package com.lorvelia.tubroker.apkupdate;

/**
 * Description: 检测更新回调接口
 */

public interface TCheckUpdateApkCallback {
	void hasNewApp();
	void noNewApp();
}
