/*
 * Builds the common header fields for a report and sends a batch, storing it when the send fails.
 * Send times come from one synchronized counter, so concurrent callers never get the same value.
 */
package com.lorvelia.tburiedpoint.util;

import android.content.Context;
import android.os.Build;

import com.lorvelia.tburiedpoint.manager.TCountManager;
import com.lorvelia.tburiedpoint.net.api.TNetApi;
import com.lorvelia.tburiedpoint.net.entity.TCloneableJsonObject;
import com.lorvelia.tburiedpoint.net.entity.TEventBean;
import com.lorvelia.tburiedpoint.net.okhttp.response.TError;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponseListener;
import com.lorvelia.tburiedpoint.runnable.TSaveRunnable;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报数据的组装与发送
 */
public class TNetUtils {
    /**
     * The last send time handed out; it is kept only in memory and starts at 0.
     */
    private static long lastSendTime;

    public static void init() {
        TNetApi.getClient();
    }

    /**
     * 公共字段：应用、版本、系统、机型、会话 sid、用户 uid、城市 site，以及发送时间 st。
     * st 也是存库行的主键，所以严格递增（同一毫秒的两次取后一毫秒）。
     */
    public static Map<String, Object> generateCommonBean(Context context) {
        long st;
        synchronized (TNetUtils.class) {
            // For example, two calls in the same millisecond 1000 give 1000 and 1001; if the clock
            // then steps back to 990, the next value is still 1002.
            st = Math.max(System.currentTimeMillis(), lastSendTime + 1);
            lastSendTime = st;
        }
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("app", CommonUtils.getAppName());
        bean.put("av", CommonUtils.getAppVersion());
        bean.put("os", "android");
        bean.put("osv", Build.VERSION.RELEASE);
        bean.put("model", Build.MODEL);
        bean.put("sid", CommonUtils.getSessionID());
        bean.put("uid", CommonUtils.getUid());
        bean.put("site", CommonUtils.getUserSite());
        bean.put("st", st);
        return bean;
    }

    public static TEventBean generateEventBean(Context context) {
        return new TEventBean();
    }

    /**
     * 发送一批（commonBean 的 ev）；发送失败时整批存库，等待重发。
     */
    public static void uploadData(final TCloneableJsonObject commonBean) {
        new TNetApi().uploadData(commonBean, new TResponseListener() {
            // Any response, whatever its code, counts as delivered here; only the error path
            // stores the batch.
            @Override
            public void onResponse(TResponse response) {
            }

            @Override
            public void onErrorResponse(TError error) {
                LogUtils.log("上报失败，存库");
                try {
                    JSONArray ev = commonBean.getJSONArray("ev");
                    List<TCloneableJsonObject> list = new ArrayList<>();
                    for (int i = 0; i < ev.length(); i++) {
                        // Every ev element must already be a TCloneableJsonObject, or the cast
                        // throws. If ev is missing, the exception is only printed and nothing is
                        // stored.
                        list.add((TCloneableJsonObject) ev.get(i));
                    }
                    // Saving runs on the single-thread executor, so stores are applied one at a
                    // time in the order submitted.
                    TCountManager.singleThreadExecutor.execute(new TSaveRunnable(commonBean, list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinalizeResponse() {
            }
        });
    }
}
