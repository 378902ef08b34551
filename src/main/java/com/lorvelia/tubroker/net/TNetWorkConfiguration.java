package com.lorvelia.tubroker.net;

import android.content.Context;

import com.lorvelia.tubroker.net.api.TNetApi;

import okhttp3.ConnectionPool;

/**
 * Settings of the app's HTTP client. The base URL is TNetApi.BASE_URL unless the setting
 * "tubroker.baseUrl" (a system property) points it elsewhere.
 */
public class TNetWorkConfiguration {
    public static final String KEY_BASE_URL = "tubroker.baseUrl";
    private final Context context;

    public TNetWorkConfiguration(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        return System.getProperty(KEY_BASE_URL, TNetApi.BASE_URL);
    }

    public int getConnectTimeout() {
        return 15;
    }

    public ConnectionPool getConnectionPool() {
        return new ConnectionPool();
    }
}
