/*
 * Builds one Retrofit instance over the given OkHttpClient and base URL. getService then creates
 * implementations of API interfaces from it: bodies are converted with Gson and calls are returned
 * as RxJava 1 Observables.
 */
package com.lorvelia.tubroker.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the configured client: JSON bodies by Gson, answers as RxJava Observables.
 */
public class TRetrofitClient {
    private final Retrofit mRetrofit;

    public TRetrofitClient(OkHttpClient client, String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so the configured value must
        // keep the trailing slash.
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Each call returns a new proxy that implements the interface's annotated methods over the
     * shared client.
     */
    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
