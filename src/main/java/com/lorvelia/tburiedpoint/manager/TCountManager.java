/*
 * Turns each tracking call into a runnable on one static single-thread executor, so events and
 * uploads run off the caller's thread, one at a time, in submission order. Visibility changes and
 * clicks become TNormalRunnable tasks tagged with an event name, custom events get their own
 * runnable types, and uploadAll queues its task behind everything already pending. init sets up
 * CommonUtils, PathUtil and TNetUtils and is called from the factory's init.
 */
package com.lorvelia.tburiedpoint.manager;

import android.content.Context;
import android.view.View;

import com.lorvelia.tburiedpoint.net.entity.TCloneableJsonObject;
import com.lorvelia.tburiedpoint.runnable.TCustomRunnable;
import com.lorvelia.tburiedpoint.runnable.TNormalRunnable;
import com.lorvelia.tburiedpoint.runnable.TUploadAllRunnable;
import com.lorvelia.tburiedpoint.runnable.custom.TCustomItemRunnable;
import com.lorvelia.tburiedpoint.runnable.custom.TCustomRscRunnable;
import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tburiedpoint.util.LogUtils;
import com.lorvelia.tburiedpoint.util.PathUtil;
import com.lorvelia.tburiedpoint.util.TNetUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 数据统计管理，初始化、执行子线程、上传
 */
public class TCountManager {
    /**
     * Static, so every instance shares one queue and one worker thread.
     */
    public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public static List<TCloneableJsonObject> list = new LinkedList<>();
    public static int initCount;

    public void init(Context context) {
        CommonUtils.init(context);
        PathUtil.init(context);
        TNetUtils.init();
    }

    public void onResume(Context context) {
        // acstart and acend tag activity resume and pause; frgstart and frgend below do the same
        // for fragments.
        TNormalRunnable tNormalRunnable = new TNormalRunnable(context, "acstart");
        singleThreadExecutor.execute(tNormalRunnable);
    }

    public void onPause(Context context) {
        TNormalRunnable tNormalRunnable = new TNormalRunnable(context, "acend");
        singleThreadExecutor.execute(tNormalRunnable);
    }

    public void onFragmentShow(Object object) {
        TNormalRunnable tNormalRunnable = new TNormalRunnable(object, "frgstart");
        singleThreadExecutor.execute(tNormalRunnable);
    }

    public void onFragmentHide(Object object) {
        TNormalRunnable tNormalRunnable = new TNormalRunnable(object, "frgend");
        singleThreadExecutor.execute(tNormalRunnable);
    }

    public void onClick(View view) {
        // The view itself is handed to the task, which runs later on the worker thread.
        TNormalRunnable tNormalRunnable = new TNormalRunnable(view, "click");
        singleThreadExecutor.execute(tNormalRunnable);
    }

    public void onCustomEvent(Context context, String eventId, Map trackInfos, Map actions) {
        TCustomRunnable customRunnable = new TCustomRunnable(context, eventId, trackInfos, actions);
        singleThreadExecutor.execute(customRunnable);
    }

    public void uploadAll() {
        LogUtils.log("上报库里所有数据");
        singleThreadExecutor.execute(new TUploadAllRunnable());
    }

    public void customItemEvent(Context context, String eventId, String companyID, Object rty, String pageName, View view) {
        TCustomItemRunnable customItemRunnable = new TCustomItemRunnable(context, eventId, companyID, rty, pageName, view);
        singleThreadExecutor.execute(customItemRunnable);
    }

    /**
     * The varargs array is passed to the task as is.
     */
    public void customRsc(Context context, String eventId, View view, Map... trackInfos) {
        TCustomRscRunnable customRscRunnable = new TCustomRscRunnable(context, eventId, view, trackInfos);
        singleThreadExecutor.execute(customRscRunnable);
    }
}
