package com.lorvelia.tubroker.utils;

/**
 * 权限申请回调: onGranted 在所需权限都已授予时调用
 */
public interface PermissionCallBack {

    void onGranted();
}
