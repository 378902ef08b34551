/*
 * Downloads an APK update inside a service that is both started and bound, and mirrors the
 * download in one notification. bindService starts and binds the service and raises isRunning. The
 * client then calls start on the returned binder with the update bean and an optional listener.
 * TUpdateHttpManager drives the callbacks: onBefore builds the notification, onProgress updates it
 * once per whole-percent change, onResponse turns it into a tap-to-install entry, and onError
 * cancels it and stops the service. mBuilder is created in onBefore and reused by the later
 * callbacks.
 */
package com.lorvelia.tubroker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.apkupdate.TUpdateHttpManager;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.utils.TAppUpdateUtil;

import java.io.File;

public class TUpdateAppService extends Service {
    /**
     * Static, so shared across instances; bindService sets it true and onError sets it false,
     * while onDestroy leaves it unchanged.
     */
    public static boolean isRunning = false;
    private static final String TAG = "app_update_channel";
    private static final CharSequence CHANNEL_NAME = TAG;
    private static final String CHANNEL_ID= "app_update_id";
    /**
     * One id for every notify and cancel, so each update replaces the same notification.
     */
    private static final int NOTIFY_ID = 0;
    private NotificationManager mNotificationManager;
    /**
     * Null until setupNotification runs in onBefore; onProgress checks for null but onResponse
     * uses it directly, so it relies on onBefore having come first.
     */
    private NotificationCompat.Builder mBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.i(TAG, "TUpdateAppService---onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new UpdateApkBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "TUpdateAppService---onDestroy");
    }


    /**
     * 绑定这个服务
     * @param context
     * @param conn
     */
    public static void bindService(Context context, ServiceConnection conn){
        //启动服务
        Intent intent = new Intent(context, TUpdateAppService.class);
        // Starting before binding keeps the service running after clients unbind, until stopSelf
        // is called.
        context.startService(intent);
        //绑定服务
        context.bindService(intent, conn, BIND_AUTO_CREATE);
        //标志位
        isRunning = true;
    }


    public class UpdateApkBinder extends Binder {

        /**
         * 开始下载apk  如果不传callBack 将无法监听下载的进度
         * @param bean 传入的下载实体bean
         * @param callback 下载回调接口
         */
        public void start(final TUpdateApkBean bean, final IApkDownloadListener callback) {
            // The URL comes from the bean's info link; the target directory and file name are both
            // derived from the bean by TAppUpdateUtil.
            new TUpdateHttpManager().downloadApk(bean.getInfo().getLink(), TAppUpdateUtil.getAppDir(bean).toString(), TAppUpdateUtil.getApkName(bean), new TUpdateHttpManager.FileCallback() {
                // Last reported percentage for this download, starting at 0.
                int oldRate = 0;

                @Override
                public void onBefore() {
                    if (null != callback) {
                        callback.onStart();
                    }
                    setupNotification();
                }

                @Override
                public void onResponse(File file) {
                    if (null != callback) {
                        callback.onFinish(file);
                    }
                    Intent installAppIntent = TAppUpdateUtil.getInstallAppIntent(TUpdateAppService.this, file);
                    // FLAG_UPDATE_CURRENT makes a repeated download reuse the existing
                    // PendingIntent with request code 0, replacing its extras with the new install
                    // intent's.
                    PendingIntent pendingIntent = PendingIntent.getActivity(TUpdateAppService.this,
                            0, installAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(pendingIntent)
                            .setContentTitle(TAppUpdateUtil.getAppName(TUpdateAppService.this))
                            .setContentText("下载完成，请点击安装")//下载完成后，点击跳转至安装页面
                            .setProgress(0, 0, false)//去掉进度条
                            .setDefaults(Notification.DEFAULT_ALL);
                    Notification notification = mBuilder.build();
                    // Assigning flags replaces those set by build(), including the ongoing flag
                    // from setOngoing(true), so the finished notification can be dismissed and
                    // clears itself when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;//点击跳转后，取消掉通知
                    mNotificationManager.notify(NOTIFY_ID, notification);
                }

                @Override
                public void onError(String error) {
                    if (null != callback) {
                        callback.onError(error);
                    }
                    //下载失败，去掉常驻通知并停止服务
                    mNotificationManager.cancel(NOTIFY_ID);
                    isRunning = false;
                    stopSelf();
                }

                @Override
                public void onProgress(float progress, long total) {
                    // progress is a 0 to 1 fraction: 0.234 rounds to 23 and 0.236 to 24, and only
                    // a changed value updates the listener and the notification. Because oldRate
                    // starts at 0, a first call that rounds to 0% is skipped.
                    int rate = Math.round(progress * 100);
                    if(oldRate!=rate){
                        if (null != callback) {
                            callback.onProgress(progress, total);
                        }
                        if(null!=mBuilder){
                            mBuilder.setContentTitle("正在下载："+TAppUpdateUtil.getAppName(TUpdateAppService.this))
                                    .setContentText(rate+"%")
                                    .setProgress(100,rate,false)
                                    .setWhen(System.currentTimeMillis());
                            Notification notification = mBuilder.build();
                            // FLAG_ONLY_ALERT_ONCE keeps the repeated notify calls from alerting
                            // again; as on completion, assigning flags drops the ongoing flag.
                            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;//只提醒一次
                            mNotificationManager.notify(NOTIFY_ID, notification);
                        }
                    }
                    oldRate = rate;

                }
            });
        }
    }


    /**
     * 初始化通知栏
     */
    private void setupNotification() {
        // Notification channels exist from Android O onward; creating one with an existing id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            mNotificationManager.createNotificationChannel(channel);
        }

        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle("开始下载")
                .setContentText("正在连接服务器")
                .setSmallIcon(R.mipmap.update_app_update_icon)
                .setLargeIcon(TAppUpdateUtil.drawableToBitmap(TAppUpdateUtil.getAppIcon(this)))
                .setOngoing(true)//设置常驻
                .setAutoCancel(true)//设置可以清除
                .setWhen(System.currentTimeMillis());
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * Every listener call in start is guarded by a null check, so a client may pass null and get
     * only the notification.
     */
    public interface IApkDownloadListener {

        /**
         * 开始下载
         */
        void onStart();

        /**
         * 下载进度
         *
         * @param fraction 下载进度
         * @param total    文件总大小
         */
        void onProgress(float fraction, long total);

        /**
         * 最大的文件长度
         */
        void onMaxSize(long total);

        /**
         * 完成后的回调
         *
         * @param file 文件实体
         */
        boolean onFinish(File file);

        /**
         * 下载出错
         *
         * @param msg 错误信息
         */
        void onError(String msg);

    }
}
