package com.lorvelia.tubroker;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.net.THttpHelper;
import com.lorvelia.tubroker.net.TNetWorkConfiguration;

/**
 * The application: keeps the app context and a main-thread handler, and sets up the HTTP client
 * and the analytics SDK at start.
 */
public class TApplication extends Application {
    private static Context appContext;
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        THttpHelper.getInstance().init(this, new TNetWorkConfiguration(this));
        TBuriedPointFactory.getInstance().init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
