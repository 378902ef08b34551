/*
 * Static, process-wide state read when reports are built: the application context set by init, a
 * random session id, and the uid and site set by callers. init must run before getAppName or
 * getAppVersion can return real values; canUpload uses the context passed in instead.
 */
package com.lorvelia.tburiedpoint.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.UUID;

/**
 * SDK 的公共信息：应用信息、会话 id、用户 id、城市，以及能否上报（有网络）。
 */
public class CommonUtils {
    private static Context context;
    /**
     * Generated when the class loads, so a session id exists even before refreshSessionID is
     * called.
     */
    private static String sessionID = UUID.randomUUID().toString();
    private static String uid;
    private static String userSite;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 新会话：换一个会话 id
     */
    public static void refreshSessionID() {
        sessionID = UUID.randomUUID().toString();
    }

    public static String getSessionID() {
        return sessionID;
    }

    public static void setUid(String id) {
        uid = id;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUserSite(String site) {
        userSite = site;
    }

    public static String getUserSite() {
        return userSite;
    }

    /**
     * 有可用网络时才上报，否则存库
     */
    public static boolean canUpload(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppName() {
        // Before init there is no context, so the name is null.
        if (context == null) {
            return null;
        }
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion() {
        // Before init the context is null; the NullPointerException is caught, so the version is
        // null, just as for an unknown package.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 控件所在 Activity 的类名，找不到时为空串
     */
    public static String getActivityName(View view) {
        Activity activity = getActivity(view == null ? null : view.getContext());
        return activity == null ? "" : activity.getClass().getName();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. A context that is not a wrapper,
     * or null, ends the walk with null. For example, a ContextThemeWrapper around an Activity
     * still resolves to that Activity.
     */
    static Activity getActivity(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
