/*
 * Result of one PermissionManager request: all granted, and whether any denial is permanent.
 */
package com.lorvelia.tubroker.utils.permission;

/**
 * 权限申请结果
 */
public interface SmartCallback {
    void result(boolean allPermissionsGranted, boolean somePermissionsDeniedForever);
}
