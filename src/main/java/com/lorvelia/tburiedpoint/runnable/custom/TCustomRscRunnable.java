/*
 * Follows the same flow as TCustomItemRunnable, except that rsc holds the caller's maps as given,
 * in argument order, instead of one built entry. The widget check must pass before anything is
 * sent.
 */
package com.lorvelia.tburiedpoint.runnable.custom;

import android.content.Context;
import android.view.View;

import com.lorvelia.tburiedpoint.runnable.TCustomRunnable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 多个资源的自定义事件：每个 trackInfos 的 Map 是 rsc 里的一项；wtt/wid 同 TCustomItemRunnable。
 */
public class TCustomRscRunnable implements Runnable {
    private WeakReference<Context> context;
    private String eventId;
    private WeakReference<View> view;
    private Map[] trackInfos;

    public TCustomRscRunnable(Context context, String eventId, View view, Map... trackInfos) {
        this.context = new WeakReference<>(context);
        this.eventId = eventId;
        this.view = new WeakReference<>(view);
        this.trackInfos = trackInfos;
    }

    @Override
    public void run() {
        Map<String, Object> actions = new HashMap<>();
        if (!TCustomItemRunnable.putWidget(actions, context.get(), eventId, view.get())) {
            return;
        }
        // With no maps, or a null array, the event is still sent, just without an rsc key.
        if (trackInfos != null && trackInfos.length > 0) {
            // Arrays.asList wraps the stored array rather than copying it.
            actions.put("rsc", Arrays.asList(trackInfos));
        }
        new TCustomRunnable(context.get(), eventId, null, actions).run();
    }
}
