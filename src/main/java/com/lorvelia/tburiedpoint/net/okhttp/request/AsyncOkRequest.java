/*
 * Posts a JSON body to a URL with the shared OkHttpClient and hands the outcome to a
 * TJavaResponseListener on the main thread. OkHttp runs its callbacks off the main thread. Each
 * callback turns the result into either the Gson-parsed response or a TError, then sends it as a
 * Message to a Handler made for this request, and that Handler's handleMessage calls the listener.
 * The listener passed in must be a TJavaResponseListener, because it is cast before anything is
 * sent.
 */
package com.lorvelia.tburiedpoint.net.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.lorvelia.tburiedpoint.net.api.TNetApi;
import com.lorvelia.tburiedpoint.net.okhttp.response.TBaseResponseListener;
import com.lorvelia.tburiedpoint.net.okhttp.response.TError;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponseListener;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求
 */

public class AsyncOkRequest {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used as both the error code and the message what for transport failures and unparseable
     * bodies, so these stay apart from server statuses such as 200.
     */
    private static int REQUEST_FAILURE = 10000;

    /**
     * type must be the full Type of the envelope, for example TJavaResponse<TSelectResultInfo>
     * from a TypeToken, because the whole response body is deserialized into it, not only a
     * payload field.
     */
    public static void doRequest(String url, String json, final Type type, final TBaseResponseListener mListener) {
        final TJavaResponseListener listener = (TJavaResponseListener) mListener;
        // One handler per request, on the main thread, so each result reaches its own listener.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // An error object means an error, whatever the what (a server status, which may be
                // 0, or REQUEST_FAILURE). onFinalizeResponse always follows either callback.
                if (msg.obj instanceof TError) {
                    listener.onErrorResponse((TError) msg.obj);
                    listener.onFinalizeResponse();
                } else {
                    listener.onResponse((TJavaResponse) msg.obj);
                    listener.onFinalizeResponse();
                }
            }
        };

        OkHttpClient client = TNetApi.getClient();
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, json);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue returns at once, so doRequest itself reports nothing; every outcome arrives
        // later through the handler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations end up here with code
                // REQUEST_FAILURE; the exception message is copied only when it is present.
                TError error = new TError();
                if (null != e.getMessage())
                    error.setmErrorMsg(e.getMessage());
                if (null != handler) {
                    Message msg = handler.obtainMessage();
                    error.setmErrorCode(REQUEST_FAILURE);
                    msg.what = REQUEST_FAILURE;
                    msg.obj = error;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and parsed twice:
                // first as a JSONObject to check status, then by Gson into type. If reading it
                // throws IOException, that exception leaves this callback and no message reaches
                // the handler.
                final String body = response.body().string();
                try {
                    JSONObject result = new JSONObject(body);
                    if (!result.isNull("status")) {
                        // Only a numeric status of exactly 200 counts as success; for example
                        // {"status":200,...} is delivered as the parsed object with what 0.
                        if (result.getInt("status") == 200) {
                            TResponse tResponse = new TResponse();
                            tResponse.setCode(200);
                            Gson gson = new Gson();
                            Object object = gson.fromJson(body, type);
                            if (null != handler) {
                                Message msg = handler.obtainMessage();
                                msg.what = 0;
                                msg.obj = object;
                                handler.sendMessage(msg);
                            }
                        } else {
                            TError error = new TError();
                            if (null != handler) {
                                Message msg = handler.obtainMessage();
                                // The server's own status and message are passed through. If
                                // "message" is absent, getString throws and the catch reports
                                // REQUEST_FAILURE instead.
                                error.setmErrorCode(result.getInt("status"));
                                error.setmErrorMsg(result.getString("message"));

                                msg.what = result.getInt("status");
                                msg.obj = error;
                                handler.sendMessage(msg);
                            }
                        }
                    } else {
                        TError error = new TError();
                        if (null != handler) {
                            Message msg = handler.obtainMessage();
                            // Reached when status is missing or JSON null; getInt then throws, so
                            // this case also ends in the catch with REQUEST_FAILURE.
                            error.setmErrorCode(result.getInt("status"));
                            error.setmErrorMsg(result.getString("message"));

                            msg.what = result.getInt("status");
                            msg.obj = error;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    // Bodies that are not a JSON object, or that lack the fields read above, end
                    // here with the parser's message.
                    TError error = new TError();
                    if (null != handler) {
                        Message msg = handler.obtainMessage();
                        error.setmErrorCode(REQUEST_FAILURE);
                        error.setmErrorMsg(e.getLocalizedMessage());
                        msg.what = REQUEST_FAILURE;
                        msg.obj = error;
                        handler.sendMessage(msg);
                    }
                    e.printStackTrace();
                }
            }
        });
    }
}
