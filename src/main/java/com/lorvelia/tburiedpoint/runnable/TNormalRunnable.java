/*
 * Records one automatic event for a View, Fragment, support Fragment or Context that is held
 * weakly. It finds a Context from the object, fills the TNetUtils event bean with the event type,
 * a wtt string and a widget id derived from that string, and adds the JSON to the shared
 * TCountManager.list. When uploading is allowed, the list is sent on each of the first ten such
 * calls and afterwards only once it reaches 20 events. When uploading is not allowed, the pending
 * list is saved through TSaveRunnable under a newly generated common header.
 */
package com.lorvelia.tburiedpoint.runnable;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.google.gson.Gson;
import com.lorvelia.tburiedpoint.manager.TCountManager;
import com.lorvelia.tburiedpoint.net.entity.TCloneableJsonObject;
import com.lorvelia.tburiedpoint.net.entity.TEventBean;
import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tburiedpoint.util.ListUtils;
import com.lorvelia.tburiedpoint.util.LogUtils;
import com.lorvelia.tburiedpoint.util.MD5Utils;
import com.lorvelia.tburiedpoint.util.PathUtil;
import com.lorvelia.tburiedpoint.util.TNetUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;

/**
 * 控件、页面埋点的Runnable
 */

public class TNormalRunnable implements Runnable {

    private String eventType;
    /**
     * Held weakly so the page or view can be collected before the runnable runs; a collected
     * target makes run return silently.
     */
    private WeakReference<Object> reference;

    public TNormalRunnable(Object object, String eventType) {
        this.reference = new WeakReference<>(object);
        this.eventType = eventType;
    }

    @Override
    public void run() {
        try {

            if (reference == null) {
                return;
            }
            Object object = reference.get();
            if (object == null) {
                return;
            }

            Context context = null;

            if (object instanceof View) {
                View view = (View) object;
                if (view == null) {
                    return;
                }
                context = view.getContext();
            } else if (object instanceof Fragment) {
                // A framework Fragment yields a Context only from API 23, where
                // Fragment.getContext exists. On older versions context stays null and the event
                // is dropped below.
                if (Build.VERSION.SDK_INT >= 23) {
                    Fragment fragment = (Fragment) object;
                    if (fragment == null) {
                        return;
                    }
                    context = fragment.getContext();
                }
            } else if (object instanceof android.support.v4.app.Fragment) {
                android.support.v4.app.Fragment supportFragment = (android.support.v4.app.Fragment) object;
                if (supportFragment == null) {
                    return;
                }
                context = supportFragment.getContext();
            } else if (object instanceof Activity || object instanceof Context) {
                context = (Context) object;
            }


            // This also covers a view, fragment or support fragment whose getContext returned
            // null, such as a fragment that is not attached.
            if (context == null) {
                return;
            }

            TEventBean bean = TNetUtils.generateEventBean(context);

            if (object instanceof View) {
                bean.setEventType(eventType);
                // For views, the PathUtil.getViewPath string is used as wtt, and its
                // MD5Utils.encodeToLowerCase value is used as the widget id.
                String wtt = PathUtil.getViewPath((View) object);
                bean.setWtt(wtt);
                bean.setWidgetId(MD5Utils.encodeToLowerCase(wtt));
            } else {
                bean.setEventType(eventType);
                if (object instanceof Fragment) {
                    Fragment fragment = (Fragment) object;
                    bean.setWtt(fragment.getClass().getName());
                    bean.setWidgetId(MD5Utils.encodeToLowerCase(fragment.getClass().getName()));
                } else if (object instanceof android.support.v4.app.Fragment) {
                    android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) object;
                    bean.setWtt(fragment.getClass().getName());
                    bean.setWidgetId(MD5Utils.encodeToLowerCase(fragment.getClass().getName()));
                } else {
                    // Activities and other Contexts are identified by the Context's class name,
                    // for example com.example.MainActivity, the same way fragments use their own
                    // class name.
                    bean.setWtt(context.getClass().getName());
                    bean.setWidgetId(MD5Utils.encodeToLowerCase(context.getClass().getName()));
                }
            }

            String eventBeanString = new Gson().toJson(bean);

            TCloneableJsonObject jsonObject = new TCloneableJsonObject(eventBeanString);

            if (TCountManager.list != null) {

                TCountManager.list.add(jsonObject);

                if (CommonUtils.canUpload(context)) {
                    // This follows the same rule as TCustomRunnable. Calls with initCount 0 to 9
                    // each send whatever is in the list, while later calls send only once the list
                    // has reached 20. Each send is followed by a TDatabaseRunnable, given 10 or
                    // 20, on the single-thread executor.
                    if (TCountManager.initCount < 10) {
                        // The common header is generated when the batch is sent, not when each
                        // event was recorded, so a batch of 20 carries the header of the call that
                        // completed it.
                        String commonBeanString = new Gson().toJson(TNetUtils.generateCommonBean(context));
                        TCloneableJsonObject commonBean = new TCloneableJsonObject(commonBeanString);

                        List<TCloneableJsonObject> list = ListUtils.deepCopyJsonObject(TCountManager.list);
                        TCountManager.list.clear();
                        commonBean.put("ev", new JSONArray(list));

                        LogUtils.log("正常上报，单条");
                        TNetUtils.uploadData(commonBean);

                        TCountManager.singleThreadExecutor.execute(new TDatabaseRunnable(10));

                    } else {
                        if (TCountManager.list.size() >= 20) {
                            String commonBeanString = new Gson().toJson(TNetUtils.generateCommonBean(context));
                            TCloneableJsonObject commonBean = new TCloneableJsonObject(commonBeanString);

                            List<TCloneableJsonObject> list = ListUtils.deepCopyJsonObject(TCountManager.list);
                            TCountManager.list.clear();
                            commonBean.put("ev", new JSONArray(list));
                            LogUtils.log("正常上报，打包");
                            TNetUtils.uploadData(commonBean);
                            TCountManager.singleThreadExecutor.execute(new TDatabaseRunnable(20));
                        }
                    }
                    // Counted only on calls where uploading is allowed, so calls that save instead
                    // do not move the ten-call threshold.
                    TCountManager.initCount++;

                } else {

                    // The copy is taken before the save task is queued, and the shared list is
                    // cleared only afterwards.
                    List<TCloneableJsonObject> list = ListUtils.deepCopyJsonObject(TCountManager.list);

                    String commonBeanString = new Gson().toJson(TNetUtils.generateCommonBean(context));
                    TCloneableJsonObject commonBean = new TCloneableJsonObject(commonBeanString);

                    TCountManager.singleThreadExecutor.execute(new TSaveRunnable(commonBean, list));
                    TCountManager.list.clear();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
