/*
 * Shows toasts through the application context; the short form skips null, blank or "null" text,
 * while the long form shows any message.
 */
package com.lorvelia.tubroker.utils;

import android.widget.Toast;

import com.lorvelia.tubroker.TApplication;

/**
 * Toast提示工具类
 */
public class ToastUtil {

    public static void showToast(String msg){
        if(TStringUtils.isNotEmpty(msg)){
            Toast.makeText(TApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(String msg, boolean isLong){
        if(isLong){
            Toast.makeText(TApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
        }else{
            ToastUtil.showToast(msg);
        }
    }
}
