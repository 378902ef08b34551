/*
 * Builds and routes one custom event on a background thread. It turns the common and event beans
 * from TNetUtils into JSON objects and merges the caller's maps into them. It then uploads the
 * event at once, queues it for saving, or adds it to the shared TCountManager.list batch. A
 * non-empty commonMap makes the event stand alone with its own header; otherwise it joins the
 * shared list, which is sent once per call for the first ten upload-allowed calls and afterwards
 * only when it holds 20 events. Database work goes to TCountManager.singleThreadExecutor, and any
 * exception is printed and the event is lost.
 */
package com.lorvelia.tburiedpoint.runnable;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.lorvelia.tburiedpoint.manager.TCountManager;
import com.lorvelia.tburiedpoint.net.entity.TCloneableJsonObject;
import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tburiedpoint.util.ListUtils;
import com.lorvelia.tburiedpoint.util.LogUtils;
import com.lorvelia.tburiedpoint.util.TNetUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 自定义埋点runnable
 */

public class TCustomRunnable implements Runnable {
    private String eventType;
    private Map commonMap;
    private Map eventMap;
    /**
     * Held weakly so a pending runnable does not keep the Context alive; if the Context has been
     * collected, run does nothing.
     */
    private WeakReference<Context> reference;

    public TCustomRunnable(Context context, String eventType, Map commonMap, Map eventMap) {
        this.reference = new WeakReference<>(context);
        this.commonMap = commonMap;
        this.eventMap = eventMap;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        try {

            // Below API 19 nothing is recorded.
            if (Build.VERSION.SDK_INT < 19) {
                return;
            }

            if (reference == null) {
                return;
            }

            Context context = reference.get();
            if (context == null) {
                return;
            }

            // A null shared list stops both paths, including standalone events that never use the
            // list.
            if (TCountManager.list == null) {
                return;
            }

            String commonBeanString = new Gson().toJson(TNetUtils.generateCommonBean(context));
            String eventBeanString = new Gson().toJson(TNetUtils.generateEventBean(context));

            TCloneableJsonObject commonBeanObject = new TCloneableJsonObject(commonBeanString);
            TCloneableJsonObject eventBeanObject = new TCloneableJsonObject(eventBeanString);
            // The event type is stored under "evt", but map entries are put afterwards, so an
            // eventMap key "evt" would overwrite it.
            eventBeanObject.put("evt", eventType);

            if (eventMap != null && eventMap.size() > 0) {

                for (Object key : eventMap.keySet()) {
                    Object value;
                    // Collections become a JSONArray via Gson. Other values go through
                    // JSONObject.wrap, and anything wrap returns null for is Gson-serialized and
                    // read back as the JSON value that gives (an enum gives a string). Non-String
                    // keys throw at the cast, and the event is dropped in the catch.
                    if (eventMap.get(key) instanceof Collection) {
                        value = new JSONArray(new Gson().toJson(eventMap.get(key)));
                    } else {
                        value = JSONObject.wrap(eventMap.get(key));
                        if (value == null) {
                            value = new JSONTokener(new Gson().toJson(eventMap.get(key))).nextValue();
                        }
                    }
                    eventBeanObject.put((String) key, value);
                }
            }

            // Common entries are converted the same way as event entries and may overwrite fields
            // of the generated common bean.
            if (commonMap != null && commonMap.size() > 0) {

                for (Object key : commonMap.keySet()) {
                    Object value;
                    if (commonMap.get(key) instanceof Collection) {
                        value = new JSONArray(new Gson().toJson(commonMap.get(key)));
                    } else {
                        value = JSONObject.wrap(commonMap.get(key));
                        if (value == null) {
                            value = new JSONTokener(new Gson().toJson(commonMap.get(key))).nextValue();
                        }
                    }
                    commonBeanObject.put((String) key, value);
                }
            }

            // With common values present the event is not merged. It goes out alone in a
            // one-element "ev" array, or is saved with that header when uploading is not allowed.
            if (commonMap != null && commonMap.size() > 0) {
                List<TCloneableJsonObject> list = new LinkedList<>();
                list.add(eventBeanObject);
                if (CommonUtils.canUpload(context)) {
                    LogUtils.log("非可合并自定义上报");
                    commonBeanObject.put("ev", new JSONArray(list));
                    TNetUtils.uploadData(commonBeanObject);
                    TCountManager.singleThreadExecutor.execute(new TDatabaseRunnable(10));
                } else {
                    TCountManager.singleThreadExecutor.execute(new TSaveRunnable(commonBeanObject, list));
                }
            } else {
                /**
                 * 可合并自定义上报
                 */
                if (TCountManager.list != null) {
                    TCountManager.list.add(eventBeanObject);

                    if (CommonUtils.canUpload(context)) {

                        // initCount rises on every call where uploading is allowed. So the tenth
                        // such call (initCount 9) still sends at once, while from the eleventh
                        // call on the list grows until it holds 20 events.
                        if (TCountManager.initCount < 10) {

                            List<TCloneableJsonObject> list = ListUtils.deepCopyJsonObject(TCountManager.list);
                            // Clearing here means the next call starts a new batch, and the list
                            // returned by ListUtils.deepCopyJsonObject is the one that gets sent.
                            TCountManager.list.clear();
                            commonBeanObject.put("ev", new JSONArray(list));

                            LogUtils.log("可合并自定义上报，单条");
                            TNetUtils.uploadData(commonBeanObject);
                            TCountManager.singleThreadExecutor.execute(new TDatabaseRunnable(10));

                        } else {

                            // With fewer than 20 queued events nothing is sent on this call, and
                            // the event waits in the shared list.
                            if (TCountManager.list.size() >= 20) {
                                List<TCloneableJsonObject> list = ListUtils.deepCopyJsonObject(TCountManager.list);
                                TCountManager.list.clear();
                                commonBeanObject.put("ev", new JSONArray(list));
                                LogUtils.log("可合并自定义上报，打包");
                                TNetUtils.uploadData(commonBeanObject);
                                TCountManager.singleThreadExecutor.execute(new TDatabaseRunnable(20));
                            }
                        }
                        TCountManager.initCount++;

                    } else {
                        // When uploading is not allowed, the whole pending list, not only this
                        // event, is saved under the current common header, and the shared list is
                        // then emptied.
                        List<TCloneableJsonObject> list = ListUtils.deepCopyJsonObject(TCountManager.list);
                        TCountManager.singleThreadExecutor.execute(new TSaveRunnable(commonBeanObject, list));
                        TCountManager.list.clear();

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
