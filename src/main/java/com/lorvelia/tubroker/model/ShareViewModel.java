/*
 * Lets a screen share a WeChat mini program through ShareModel while tracking progress in
 * isRefreshing, with a main-looper Handler for the reset after a thrown exception.
 */
package com.lorvelia.tubroker.model;

import android.content.Context;
import android.os.Handler;

import com.lorvelia.app.mvvm.TSimpleViewModel;
import com.lorvelia.tubroker.utils.ToastUtil;

/**
 * Wraps ShareModel and drives isRefreshing: true while a share is in progress, false once onSucess
 * or onError arrives.
 */
public class ShareViewModel extends TSimpleViewModel {
    /**
     * ShareModel has no fields, so this one instance serves every share.
     */
    private ShareModel shareModel = new ShareModel();
    private Handler handler;
    private Context context;

    @Override
    protected void onCreate(Context context) {
        this.context = context;
        // onCreate must run before a share whose call throws, since the catch block posts through
        // this handler.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * programType is passed on as share2Program's pathUrl argument.
     */
    public void shareWxProgram(String webPageUrl, String userName, String path, String title, String desc, String programType) {
        if (isRefreshing != null) {
            isRefreshing.setValue(true);
        }
        try {
            shareModel.share2Program(webPageUrl, userName, path, title, desc, programType, new TWechatProgramModel.ProgramCallBack() {
                @Override
                public void onSucess() {
                    // Once the view model is recycled, callbacks leave isRefreshing untouched.
                    if (isRecycled())
                        return;
                    if (isRefreshing != null) {
                        isRefreshing.setValue(false);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Errors show a toast and end the share in progress, as onSucess does.
                    ToastUtil.showToast(errorMsg);
                    // The toast comes before this check, so it still shows after the view model is
                    // recycled.
                    if (isRecycled())
                        return;
                    if (isRefreshing != null) {
                        isRefreshing.setValue(false);
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception from share2Program resets isRefreshing on the main thread,
            // without a toast.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isRecycled())
                        return;
                    if (isRefreshing != null) {
                        isRefreshing.setValue(false);
                    }
                }
            });
        }
    }
}
