/*
 * Posts an event batch as JSON through the shared OkHttpClient and tells a TResponseListener only
 * whether it succeeded or failed. The call is enqueued, so doRequest returns at once. The listener
 * then runs on an OkHttp worker thread, not the main thread, and is never given the response body.
 */
package com.lorvelia.tburiedpoint.net.okhttp.request;

import com.lorvelia.tburiedpoint.net.api.TNetApi;
import com.lorvelia.tburiedpoint.net.okhttp.response.TBaseResponseListener;
import com.lorvelia.tburiedpoint.net.okhttp.response.TError;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponseListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求
 */

public class SyncOkRequest {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Every failure reported by this class carries this one code, whatever status the server
     * returned.
     */
    private static int REQUEST_FAILURE = 10000;

    public static void doRequest(String url, String json, final TBaseResponseListener mListener) {

        OkHttpClient client = TNetApi.getClient();

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, json);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // A non-null listener must be a TResponseListener, or this cast throws before the request
        // is sent. A null listener is allowed, and every callback below is then skipped.
        final TResponseListener listener = (TResponseListener) mListener;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TError error = new TError();
                error.setmErrorCode(REQUEST_FAILURE);
                if (null != e.getMessage())
                    error.setmErrorMsg(e.getMessage());
                if (listener != null) {
                    listener.onErrorResponse(error);
                    listener.onFinalizeResponse();
                }
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                // If reading the body throws IOException, this callback ends without calling the
                // listener.
                final String body = response.body().string();
                try {
                    JSONObject result = new JSONObject(body);
                    if (!result.isNull("status")) {
                        // Success depends on status alone: {"status":200} gives a TResponse with
                        // code 200, and the rest of the body is ignored.
                        if (result.getInt("status") == 200) {
                            TResponse tResponse = new TResponse();
                            tResponse.setCode(200);
                            if (listener != null) {
                                listener.onResponse(tResponse);
                                listener.onFinalizeResponse();
                            }
                        } else {
                            // Any other status, say 500, is reported as REQUEST_FAILURE with a
                            // fixed message, and the server's own status and message are dropped.
                            TError error = new TError();
                            error.setmErrorCode(REQUEST_FAILURE);
                            error.setmErrorMsg("接口返回失败");
                            if (null != listener) {
                                listener.onErrorResponse(error);
                                listener.onFinalizeResponse();
                            }
                        }
                    } else {
                        // A missing or JSON-null status lands here and is also reported as
                        // REQUEST_FAILURE with a fixed message.
                        TError error = new TError();
                        error.setmErrorCode(REQUEST_FAILURE);
                        error.setmErrorMsg("接口调用失败");
                        if (null != listener) {
                            listener.onErrorResponse(error);
                            listener.onFinalizeResponse();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object ends here.
                    TError error = new TError();
                    error.setmErrorCode(REQUEST_FAILURE);
                    error.setmErrorMsg("发送请求失败");
                    if (null != listener) {
                        listener.onErrorResponse(error);
                        listener.onFinalizeResponse();
                    }
                    e.printStackTrace();
                }
            }
        });
    }
}
