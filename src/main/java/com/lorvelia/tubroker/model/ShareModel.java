/*
 * Shares a WeChat mini program card whose thumbnail comes from the bundled share icon.
 * share2Program registers with WeChat and stops early if the client is missing. It then loads the
 * icon as bytes through Glide, and the target either sends the bytes directly or, when they are
 * large, re-encodes them on a new thread first. The nested sendToWechat builds the mini program
 * object, wraps it in a media message and sends a session request through the IWXAPI created in
 * share2Program. Results after the icon loads reach the ProgramCallBack through a main-looper
 * Handler.
 */
package com.lorvelia.tubroker.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.TApplication;
import com.lorvelia.tubroker.utils.TBitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareModel implements TWeChatShareModel,TWechatProgramModel {

    @Override
    public void share2WeChat(final Context context, final String title, final String description, final String clickUrl, String shareIconUrl) {
    }
    @Override
    public void share2Program(String webPageUrl, final String userName, final String path, final String title, final String desc, final String pathUrl, final ProgramCallBack callBack) {//限制封面缩略图小于128k
        // The same app id is used to create the API and to register the app, and registration runs
        // on every call.
        final IWXAPI api = WXAPIFactory.createWXAPI(TApplication.getAppContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        Log.e("kangshifu", "我分享的appIdYOUR_WECHAT_APP_ID");
        // Without the client app, the method reports the error to callBack and returns.
        if (!api.isWXAppInstalled()) {
            if (callBack != null) {
                callBack.onError("未安装微信客户端");
            }
            return;
        }
        // The thumbnail source is the bundled share icon, loaded asynchronously, so share2Program
        // returns before any share is sent.
        Glide.with(TApplication.getAppContext()).load(R.mipmap.share_icon).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                // A Handler on the main looper lets both the worker thread and this callback
                // deliver callBack results on the main thread.
                final Handler handler = new Handler(TApplication.getAppContext().getMainLooper());
                if (resource != null) {
                    // Integer division in kilobytes: 132,096 bytes gives 129 and takes the
                    // re-encoding path, while 131,072 bytes gives 128 and is sent unchanged.
                    if (resource.length / 1024 > 128) {
                        // Decoding, scaling and JPEG encoding run on a new thread, and any
                        // exception thrown there becomes an onError posted to the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap thumb = BitmapFactory.decodeByteArray(resource, 0, resource.length);
                                    Bitmap compressBySampleSize = TBitmapUtils.compressBySampleSize(thumb, 128, 128);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // The size actually sent depends on the scaled bitmap encoded
                                    // at quality 100, and the log shows that size in whole
                                    // kilobytes.
                                    compressBySampleSize.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    Log.e(ShareModel.class.getSimpleName(), "bitmapBytes:" + (baos.size() / 1024));
                                    byte[] bitmapBytes = baos.toByteArray();
                                    baos.flush();
                                    baos.close();
                                    compressBySampleSize.recycle();
                                    // Success is posted only after sendToWechat returns without
                                    // throwing; an exception there reaches the catch block
                                    // instead.
                                    sendToWechat(bitmapBytes);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callBack != null) {
                                                callBack.onSucess();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    Log.e("ShareWx", "Exception" + e.getMessage());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callBack != null) {
                                                callBack.onError("分享出错,请稍后重试");
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        // Small images skip re-encoding, and here onSucess is posted before
                        // sendToWechat runs on this same callback thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSucess();
                            }
                        });
                        sendToWechat(resource);
                    }
                } else {
                    // A null byte array from Glide is reported as an error and nothing is sent.
                    Log.e("ShareWx", "Exception" + "resuource == null" + (resource == null));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onError("分享出错,请稍后重试");
                            }
                        }
                    });
                }
            }

            private void sendToWechat(byte[] bitmapBytes) {
                // Null or empty bytes fall back to encoding the share icon resource directly as
                // JPEG at quality 100, so a thumbnail is still attached.
                if (bitmapBytes == null || bitmapBytes.length == 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(TApplication.getAppContext().getResources(), R.mipmap.share_icon);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    bitmapBytes = baos.toByteArray();
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.e("kangshifu", "分享到小程序");
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                // The request targets the release mini program and the chat session scene.
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.webpageUrl = webPageUrl; // Fallback URL.兼容低版本微信
                miniProgramObj.userName = userName; //小程序的原始ID
                miniProgramObj.path = path; //小程序的调整路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;
                msg.description = desc;
                msg.thumbData = bitmapBytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                api.sendReq(req);
            }
        });
    }
}
