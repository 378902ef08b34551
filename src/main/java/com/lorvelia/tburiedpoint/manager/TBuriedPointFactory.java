/*
 * Process-wide entry point for tracking. getInstance lazily builds one factory and shared static
 * window and count managers. init must then get the Application to register lifecycle callbacks
 * that show or remove the picker overlay and queue activity start and end events. The same
 * callbacks count started activities to notice going to the background (stamping the time and
 * queuing an upload) and coming back (maybe refreshing the session). While isSelected is set the
 * app is picking views, and the forwarding methods drop events instead of queuing them. A
 * key-value map holds values such as the company id rsc needs.
 */
package com.lorvelia.tburiedpoint.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.litesuits.orm.LiteOrm;
import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tburiedpoint.util.LogUtils;
import com.lorvelia.tburiedpoint.util.MD5Utils;
import com.lorvelia.tburiedpoint.util.PathUtil;
import com.lorvelia.tburiedpoint.util.TSPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 工厂方法
 */
public class TBuriedPointFactory {
    /**
     * Set by init and used by getLiteOrm to open the database, so init must come first.
     */
    private Context context;
    private static TBuriedPointFactory buriedPointFactory;
    private static TWindowManager windowManager;
    private static TCountManager countManager;
    private static LiteOrm liteOrm;
    /**
     * Replaced on every start, even while picking; weak so finished activities can still be
     * collected.
     */
    public WeakReference<Activity> currentActivity;
    /**
     * Activities started and not yet stopped, counted only outside picking mode; 0 means the app
     * is in the background.
     */
    private int mFinalCount;
    private boolean isDebug = false;
    private Map map = new HashMap();

    /**
     * Each call also creates any missing manager, so both exist once any caller has the instance.
     */
    public static TBuriedPointFactory getInstance() {
        if (buriedPointFactory == null) {
            buriedPointFactory = new TBuriedPointFactory();
        }
        if (windowManager == null) {
            windowManager = new TWindowManager();
        }
        if (countManager == null) {
            countManager = new TCountManager();
        }
        return buriedPointFactory;
    }

    /**
     * context must be the Application, as it is cast to one; the count manager's utilities are set
     * up before the callbacks are registered.
     */
    public void init(final Context context) {
        this.context = context;
        countManager.init(context);
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = new WeakReference<Activity>(activity);
                // Picking mode changes neither the counter nor the session here, and
                // onActivityStopped skips the same way.
                if (windowManager.isSelected) {
                    return;
                }
                mFinalCount++;
                //如果mFinalCount ==1，说明是从后台到前台
                if (mFinalCount == 1) {
                    // Measured from the time onActivityStopped stored on going to the background:
                    // away for more than 30*1000 ms refreshes the session; a missing time reads as
                    // 0 and also refreshes.
                    long backgroundTime = TSPUtil.getLong(context ,"time" ,  0l);
                    if ((System.currentTimeMillis() - backgroundTime) > 30*1000) {
                        CommonUtils.refreshSessionID();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Called on every resume; showView returns at once unless picking mode is on.
                windowManager.showView(activity);
                if (!windowManager.isSelected) {
                    countManager.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // removeView is called whatever the picking mode; only the event below depends on
                // it.
                windowManager.removeView(activity);
                if (!windowManager.isSelected) {
                    countManager.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (windowManager.isSelected) {
                    return;
                }
                mFinalCount--;
                //如果mFinalCount ==0，说明是前台到后台
                if (mFinalCount == 0) {
                    // The time stored here is what onActivityStarted measures the gap against on
                    // the way back to the foreground.
                    TSPUtil.putLong(context ,"time" ,  System.currentTimeMillis());
                    // The upload is queued on the count manager's executor, behind any event
                    // queued before it.
                    TBuriedPointFactory.getInstance().uploadAll();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void uploadAll() {
        countManager.uploadAll();
    }

    /**
     * Toggles picking mode, which gates showView and each forwarding method below.
     */
    public void setSelected(boolean selected) {
        windowManager.isSelected = selected;
    }

    public void setUid(String uid) {
        if (!windowManager.isSelected) {
            CommonUtils.setUid(uid);
        }
    }

    public void setUserSite(String site) {
        if (!windowManager.isSelected) {
            CommonUtils.setUserSite(site);
        }
    }

    /**
     * Created once; the debug flag is reapplied on each call, so setDebug takes effect at the next
     * getLiteOrm.
     */
    public LiteOrm getLiteOrm() {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(context, "buriedpoint.db");
        }
        liteOrm.setDebugged(isDebug);
        return liteOrm;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void onFragmentShow(Object object) {
        if (!windowManager.isSelected) {
            countManager.onFragmentShow(object);
        }
    }

    public void onFragmentHide(Object object) {
        if (!windowManager.isSelected) {
            countManager.onFragmentHide(object);
        }
    }

    public void onClick(View view) {
        if (!windowManager.isSelected) {
            countManager.onClick(view);
        }
    }

    public void onCustomEvent(Context context, String eventId, Map trackInfos, Map actions) {
        if (!windowManager.isSelected) {
            countManager.onCustomEvent(context, eventId, trackInfos, actions);
        }
    }

    /**
     * Recreates the map if it became null; a repeated key overwrites the old value.
     */
    public void put(Object key, Object values) {
        if (this.map == null) {
            this.map = new HashMap();
        }
        map.put(key, values);
    }

    /**
     * Null for an empty map as well as for a missing key.
     */
    public Object get(Object key) {
        if (this.map != null && this.map.size() > 0) {
            return this.map.get(key);
        }
        return null;
    }

    public void remove(Object key) {
        if (this.map != null && this.map.size() > 0) {
            this.map.remove(key);
        }
    }

    /**
     * Builds an action map and sends it through onCustomEvent. Without an int stored under
     * "companyId" it returns silently; any exception, such as a non-Integer stored value or a null
     * eventId, is only logged.
     */
    public void rsc(Context context, String eventId, View view, String page, int companyID, String rty) {
        try {
            if (getInstance().get("companyId") == null) {
                return;
            }
            int companyId = (int) getInstance().get("companyId");
            List<Map> resourceList = new ArrayList<>();
            //actions
            Map<String, Object> actions = new HashMap<>();
            // The stored company, as type "cmp".
            Map<String, Object> company = new HashMap<>();
            company.put("rid", companyId);
            company.put("rty", "cmp");
            resourceList.add(company);
            // A second resource is added only for a non-zero id with a type: stored 12, companyID
            // 7 and rty "pos" give rsc [{rid 12, rty cmp}, {rid 7, rty pos}]; companyID 0 leaves
            // only the first.
            if (companyID != 0 && !TextUtils.isEmpty(rty)) {
                Map<String, Object> resource = new HashMap<>();
                resource.put("rid", companyID);
                resource.put("rty", rty);
                resourceList.add(resource);
            }
            if (!TextUtils.isEmpty(page)) {
                actions.put("pg", page);
            }
            actions.put("rsc", resourceList);
            // Clicks are identified by view path, other events by the context's class name; wid is
            // the lowercase MD5 of the same text, and empty text drops the event.
            if (eventId.equals("click")) {
                String viewPath = PathUtil.getViewPath(view);
                if (TextUtils.isEmpty(viewPath)) {
                    return;
                }
                actions.put("wtt", viewPath);
                actions.put("wid", MD5Utils.encodeToLowerCase(viewPath));
            } else {
                String name = "";
                if (context != null) {
                    name = context.getClass().getName();
                }
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                actions.put("wtt", name);
                actions.put("wid", MD5Utils.encodeToLowerCase(name));
            }
            // No track infos here; onCustomEvent still drops the event in picking mode.
            getInstance().onCustomEvent(context, eventId, null, actions);
        } catch (Exception e) {
            LogUtils.log(e.getLocalizedMessage());
        }
    }

    public void customItemEvent(Context context, String eventId, String companyID, Object rty, String pageName, View view) {
        if (!windowManager.isSelected) {
            countManager.customItemEvent(context, eventId, companyID, rty, pageName, view);
        }
    }

    public void customRsc(Context context, String eventId, View view, Map... trackInfos) {
        if (!windowManager.isSelected) {
            countManager.customRsc(context, eventId, view, trackInfos);
        }
    }
}
