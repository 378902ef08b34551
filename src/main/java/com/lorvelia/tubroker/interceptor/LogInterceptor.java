/*
 * OkHttp interceptor that logs a request's URL before sending it and the response code afterwards.
 * It returns the response unchanged, so it does not alter the body or headers.
 */
package com.lorvelia.tubroker.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's URL and its answer's code.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(TAG, "---request---" + request.url());
        // proceed hands the request to the rest of the chain. If that throws IOException, the
        // second log line is skipped and the exception propagates to the caller.
        Response response = chain.proceed(request);
        Log.i(TAG, "---response---" + response.code() + " " + request.url());
        return response;
    }
}
