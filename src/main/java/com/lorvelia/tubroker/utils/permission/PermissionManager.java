/*
 * Collects runtime permissions, asks for them through an activity or a fragment, and hands the
 * system's answer to a SmartCallback. The manager that made the last system request waits in one
 * static slot under one fixed request code. The host must forward onRequestPermissionsResult to
 * handleResult. Only one request can be outstanding: asking again before the result arrives
 * replaces the waiting manager, and the earlier callback then never fires.
 */
package com.lorvelia.tubroker.utils.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：Builder().permission(..).callback(..).ask(activity 或 fragment)，
 * 结果在 onRequestPermissionsResult 里交给 handleResult。
 */
public class PermissionManager {

    /**
     * Every manager uses this same code, so a result is matched only by this value and the pending
     * slot.
     */
    private static final int REQUEST_CODE = 0x6A;
    /**
     * Set just before the system request and cleared when its result is handled; it is static
     * because results come in through static methods.
     */
    private static PermissionManager pending;

    private final List<PermissionEnum> permissions = new ArrayList<>();
    private boolean askAgain;
    private AskAgainCallback askAgainCallback;
    private SmartCallback callback;

    public static PermissionManager Builder() {
        return new PermissionManager();
    }

    public PermissionManager permission(PermissionEnum permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionManager askAgain(boolean askAgain) {
        this.askAgain = askAgain;
        return this;
    }

    public PermissionManager askAgainCallback(AskAgainCallback askAgainCallback) {
        this.askAgainCallback = askAgainCallback;
        return this;
    }

    public PermissionManager callback(SmartCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask(final Activity activity) {
        // If every permission is already held, success is reported through the callback and no
        // system request is made; an empty permission list counts as all held.
        if (grantedAlready(activity)) return;
        // The explanation is shown only when asking again is enabled, a hook is set and at least
        // one permission has a rationale to show.
        if (askAgain && askAgainCallback != null && shouldShowRationale(activity)) {
            askAgainCallback.showRequestPermission(new AskAgainCallback.UserResponse() {
                @Override
                public void result(boolean again) {
                    // Declining the explanation reports not granted and not permanently denied,
                    // without asking the system.
                    if (again) request(activity, null);
                    else if (callback != null) callback.result(false, false);
                }
            });
        } else {
            request(activity, null);
        }
    }

    public void ask(final Fragment fragment) {
        // The checks use the host activity, but the request goes through the fragment so that the
        // fragment's own result handler receives it.
        if (grantedAlready(fragment.getActivity())) return;
        if (askAgain && askAgainCallback != null && shouldShowRationale(fragment.getActivity())) {
            askAgainCallback.showRequestPermission(new AskAgainCallback.UserResponse() {
                @Override
                public void result(boolean again) {
                    if (again) request(null, fragment);
                    else if (callback != null) callback.result(false, false);
                }
            });
        } else {
            request(null, fragment);
        }
    }

    /**
     * The permissions array is ignored; only the request code and the pending manager matter.
     */
    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        handle(activity, requestCode, grantResults);
    }

    /**
     * If the fragment has no activity, a denial is never reported as permanent.
     */
    public static void handleResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        handle(fragment.getActivity(), requestCode, grantResults);
    }

    private static void handle(Activity activity, int requestCode, int[] grantResults) {
        PermissionManager manager = pending;
        if (requestCode != REQUEST_CODE || manager == null) return;
        // Cleared before the callback runs, so a callback that asks again can set a new pending
        // manager.
        pending = null;
        // An empty result counts as not granted; otherwise every entry must be granted, so
        // {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == android.content.pm.PackageManager.PERMISSION_GRANTED;
        // 拒绝且不再提示理由，视为永久拒绝
        boolean deniedForever = !granted && activity != null && !manager.shouldShowRationale(activity);
        if (manager.callback != null) manager.callback.result(granted, deniedForever);
    }

    // 已全部授权时直接回调成功
    private boolean grantedAlready(Activity activity) {
        for (PermissionEnum p : permissions) {
            if (!PermissionUtils.isGranted(activity, p)) return false;
        }
        if (callback != null) callback.result(true, false);
        return true;
    }

    private boolean shouldShowRationale(Activity activity) {
        for (PermissionEnum p : permissions) {
            // One permission with a rationale is enough to make the whole set count as
            // explainable.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p.getPermission())) return true;
        }
        return false;
    }

    private void request(Activity activity, Fragment fragment) {
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) names[i] = permissions.get(i).getPermission();
        pending = this;
        if (fragment != null) fragment.requestPermissions(names, REQUEST_CODE);
        else ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
    }
}
