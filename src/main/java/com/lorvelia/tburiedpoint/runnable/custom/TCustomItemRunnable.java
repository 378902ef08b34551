/*
 * Builds the actions map for one custom event and hands it to TCustomRunnable, which runs
 * synchronously on the current thread. The widget identity comes first; if none can be found, the
 * event is dropped. Otherwise a one-entry rsc list and an optional pg are added. Context and view
 * are held weakly, so either may be gone by the time run executes.
 */
package com.lorvelia.tburiedpoint.runnable.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorvelia.tburiedpoint.runnable.TCustomRunnable;
import com.lorvelia.tburiedpoint.util.MD5Utils;
import com.lorvelia.tburiedpoint.util.PathUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个资源的自定义事件：rsc 为 [{rid: companyID, rty: rty}]，pg 为页面名；
 * 与 TBuriedPointFactory.rsc 一样，click 以控件路径、其它以 context 类名作 wtt/wid。
 */
public class TCustomItemRunnable implements Runnable {
    private WeakReference<Context> context;
    private String eventId;
    private String companyID;
    private Object rty;
    private String pageName;
    private WeakReference<View> view;

    public TCustomItemRunnable(Context context, String eventId, String companyID, Object rty, String pageName, View view) {
        this.context = new WeakReference<>(context);
        this.eventId = eventId;
        this.companyID = companyID;
        this.rty = rty;
        this.pageName = pageName;
        this.view = new WeakReference<>(view);
    }

    @Override
    public void run() {
        Map<String, Object> actions = new HashMap<>();
        if (!putWidget(actions, context.get(), eventId, view.get())) {
            return;
        }
        List<Map<String, Object>> rsc = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("rid", companyID);
        item.put("rty", rty);
        rsc.add(item);
        actions.put("rsc", rsc);
        // A null or empty page name leaves pg out of the map entirely.
        if (!TextUtils.isEmpty(pageName)) {
            actions.put("pg", pageName);
        }
        new TCustomRunnable(context.get(), eventId, null, actions).run();
    }

    /**
     * 放入 wtt 与其小写 MD5 wid；取不到标识时返回 false，事件作废。
     */
    static boolean putWidget(Map<String, Object> actions, Context context, String eventId, View view) {
        String name;
        // For example, eventId "click" with a collected view gets PathUtil's empty path and
        // returns false. Any other eventId with a collected context does the same.
        if ("click".equals(eventId)) {
            name = PathUtil.getViewPath(view);
        } else {
            name = context == null ? "" : context.getClass().getName();
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        actions.put("wtt", name);
        actions.put("wid", MD5Utils.encodeToLowerCase(name));
        return true;
    }
}
