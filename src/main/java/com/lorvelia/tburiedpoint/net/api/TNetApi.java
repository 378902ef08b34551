/*
 * Sends the two kinds of outbound calls. addSelect checks and packs a widget record into an
 * {"args":...} body and posts it through AsyncOkRequest, whose typed result reaches the listener
 * on the main thread. uploadData posts an event batch through SyncOkRequest, but only when the
 * batch holds a non-empty "ev" array. Both request classes share the one OkHttpClient that
 * getClient builds lazily and keeps in a static field.
 */
package com.lorvelia.tburiedpoint.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tburiedpoint.net.TWebConfig;
import com.lorvelia.tburiedpoint.net.entity.TSelectBean;
import com.lorvelia.tburiedpoint.net.entity.TSelectResultInfo;
import com.lorvelia.tburiedpoint.net.okhttp.request.AsyncOkRequest;
import com.lorvelia.tburiedpoint.net.okhttp.request.SyncOkRequest;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponseListener;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponseListener;
import com.lorvelia.tburiedpoint.util.LogUtils;
import com.lorvelia.tburiedpoint.util.MD5Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TNetApi {

    /**
     * Shared by every request from either request class; it stays null until the first getClient
     * call.
     */
    private static OkHttpClient client;

    public void addSelect(Context context, String appName, String appVersion, String widgetID,
                          String note, String updateUID,
                          TJavaResponseListener<TSelectResultInfo> listener) {

        // When any of the three required values is empty, a toast is shown and the listener gets
        // no callback at all.
        if (TextUtils.isEmpty(appName) ||
                TextUtils.isEmpty(appVersion) ||
                TextUtils.isEmpty(widgetID)) {
            Toast.makeText(context, "缺少必要元素，上报失败", Toast.LENGTH_SHORT).show();
            return;
        }

        TSelectBean bean = new TSelectBean();
        bean.setAppName(appName);
        bean.setAppVersion(appVersion);
        // The widget id is sent as MD5Utils.encodeToLowerCase of the given value, not as passed
        // in.
        bean.setWidgetID(MD5Utils.encodeToLowerCase(widgetID));
        bean.setNote(note);
        bean.setUpdateUID(updateUID);

        // Select requests always go to the online host (or the one set in the system property
        // tburiedpoint.selectUrl); only uploadData switches hosts on the debug flag.
        AsyncOkRequest.doRequest(
                System.getProperty("tburiedpoint.selectUrl", TWebConfig.SELECT_HOST_ONLINE) + TWebConfig.Method.ADD,
                getJsonData(bean),
                new TypeToken<TJavaResponse<TSelectResultInfo>>() {
                }.getType(),
                listener
        );
    }

    public void uploadData(JSONObject jsonObject, TResponseListener listener) {


        try {

            // jsonObject.get throws JSONException when "ev" is absent, which the catch below logs;
            // nothing is sent in that case.
            JSONArray jsonArray = (JSONArray) jsonObject.get("ev");
            if (jsonArray == null) {
                    return;
            }

            // An empty batch is skipped without any listener callback, so the listener hears
            // nothing for it.
            if (jsonArray.length() <= 0) {
                return;
            }

            // The system property tburiedpoint.uploadUrl, when set, replaces both hosts.
            SyncOkRequest.doRequest(
                    System.getProperty("tburiedpoint.uploadUrl", TBuriedPointFactory.getInstance().isDebug()?TWebConfig.UPLOAD_HOST_TEST : TWebConfig.UPLOAD_HOST_ONLINE),
                    jsonObject.toString(),
                    listener
            );

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.log("JSONException");
        }
    }


    /**
     * Built on the first call with 15 s connect and read timeouts and a 20 s write timeout, then
     * reused, so timeout changes made here apply to both request classes.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Post请求json串格式的统一处理：{"args":...}
     */
    private String getJsonData(Object object) {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"args\":");
        // Only the empty string is treated specially and gives {"args":{}}. Anything else is
        // Gson-serialized, so a bean becomes {"args":<its Gson JSON>} and a null object gives
        // {"args":null}.
        if (null != object && object.equals("")) {
            builder.append("{}");
        } else {
            Gson gson = new Gson();
            builder.append(gson.toJson(object));
        }
        builder.append("}");
        return builder.toString();
    }
}
