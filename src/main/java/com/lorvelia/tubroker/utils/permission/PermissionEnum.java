/*
 * Wraps Android permission strings as constants for PermissionManager; its single constant is
 * coarse location.
 */
package com.lorvelia.tubroker.utils.permission;

import android.Manifest;

/**
 * 运行时权限
 */
public enum PermissionEnum {
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
