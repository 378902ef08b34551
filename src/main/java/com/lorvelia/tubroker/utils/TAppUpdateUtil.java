/*
 * Helpers around an update APK. The file path comes from the save directory and the bean's new
 * version. appIsDownloaded compares the file's MD5 with the bean's. The install intent points at
 * the file. Other methods read the app label and icon and turn a drawable into a bitmap.
 */
package com.lorvelia.tubroker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.lorvelia.tubroker.bean.TUpdateApkBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * App 更新工具：安装包的保存位置、是否已下载、安装 Intent
 */
public class TAppUpdateUtil {

    /**
     * 与清单中 MyCustomBuglyProvider 的 authorities 一致
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileProvider";

    /**
     * Every version shares one update folder under the APK save path; only the file name differs.
     */
    public static File getAppDir(TUpdateApkBean bean) {
        return new File(TFileUtil.getApkSavePath(), "update");
    }

    public static String getApkName(TUpdateApkBean bean) {
        // New version 2.1.0 gives tubroker_2.1.0.apk.
        return "tubroker_" + bean.getNewVersion() + ".apk";
    }

    public static File getAppFile(TUpdateApkBean bean) {
        return new File(getAppDir(bean), getApkName(bean));
    }

    /**
     * 安装包已存在且 md5 与服务器给出的一致
     */
    public static boolean appIsDownloaded(TUpdateApkBean bean) {
        File file = getAppFile(bean);
        // A missing file, info or md5 counts as not downloaded. The comparison ignores case
        // because md5 returns lowercase hex.
        return file.exists() && bean.getInfo() != null && bean.getInfo().getMd5() != null
                && bean.getInfo().getMd5().equalsIgnoreCase(md5(file));
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger drops leading zeros, so %032x pads the hash back to 32 characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            // Any read or digest failure yields an empty string instead of an exception.
            return "";
        }
    }

    public static int dip2px(int dip, Context context) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5, which
        // becomes 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 安装 Intent，N 及以上通过 FileProvider 授权读取
     */
    public static Intent getInstallAppIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file Uri passed to another app throws. A content Uri from the
            // FileProvider registered as the package name plus .fileProvider is used instead, with
            // read permission granted.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    public static void installApp(Activity activity, File file) {
        activity.startActivity(getInstallAppIntent(activity, file));
    }

    public static void installApp(Fragment fragment, File file) {
        // The fragment's activity supplies the context for the FileProvider authority.
        fragment.startActivity(getInstallAppIntent(fragment.getActivity(), file));
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Drawable getAppIcon(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned as it is, without redrawing.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so both sides are floored at 1 to keep
        // createBitmap from failing.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
