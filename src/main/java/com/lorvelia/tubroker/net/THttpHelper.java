/*
 * Process-wide holder of the Retrofit client. getInstance lazily creates one shared helper, init
 * builds an OkHttp client from a TNetWorkConfiguration and wraps it with the base URL, and
 * getRetrofitClient hands that wrapper to callers. init must run before any getRetrofitClient
 * call, and calling it again replaces the client.
 */
package com.lorvelia.tubroker.net;

import android.content.Context;

import com.lorvelia.tubroker.interceptor.HeaderInterceptor;
import com.lorvelia.tubroker.interceptor.LogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class THttpHelper {

    private boolean isInit = false;
    private static THttpHelper mInstance;
    private TRetrofitClient mRetrofitClient;

    public void init(Context context, TNetWorkConfiguration configuration) {
        isInit = true;

        if (null == configuration) {
            configuration = new TNetWorkConfiguration(context);
        }

        // OkHttp runs application interceptors in the order added, so LogInterceptor wraps
        // HeaderInterceptor. retryOnConnectionFailure lets OkHttp retry some connection failures
        // silently before an error reaches the Observable.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(configuration.getConnectTimeout(), TimeUnit.SECONDS)  // 超时时间
                .connectionPool(configuration.getConnectionPool())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .retryOnConnectionFailure(true)  // 错误重连
                .build();

        mRetrofitClient = new TRetrofitClient(client, configuration.getBaseUrl());
    }

    public TRetrofitClient getRetrofitClient() {
        if (!isInit) {
            throw new IllegalStateException("You should call init first!");
        }

        return mRetrofitClient;
    }

    public static THttpHelper getInstance() {
        if (null == mInstance) {
            synchronized (THttpHelper.class) {
                if (null == mInstance) {
                    mInstance = new THttpHelper();
                }
            }
        }
        return mInstance;
    }


}
