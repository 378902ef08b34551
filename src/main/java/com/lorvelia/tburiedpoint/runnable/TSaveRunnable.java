/*
 * Stores one pending batch in the local LiteOrm table as a TSaveBean. The bean holds the common
 * header with the events attached under "ev", serialized to a string and marked as not uploading,
 * and its send time is taken from the header's "st".
 */
package com.lorvelia.tburiedpoint.runnable;

import com.litesuits.orm.LiteOrm;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tburiedpoint.net.entity.TCloneableJsonObject;
import com.lorvelia.tburiedpoint.net.entity.TSaveBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 存储
 */

public class TSaveRunnable implements Runnable {
    private TCloneableJsonObject commonBeanObject;
    private List<TCloneableJsonObject> list;
    private LiteOrm liteOrm;

    public TSaveRunnable(TCloneableJsonObject commonBeanObject, List<TCloneableJsonObject> list) {
        this.list = list;
        this.commonBeanObject = commonBeanObject;
        // The LiteOrm instance is fetched when the task is created, not when it runs; if it is
        // null, run skips the save.
        liteOrm = TBuriedPointFactory.getInstance().getLiteOrm();

    }

    @Override
    public void run() {
        try {

            if (commonBeanObject == null) {
                return;
            }

            if (liteOrm == null) {
                return;
            }

            // Attaching "ev" here changes the header object the caller passed in.
            commonBeanObject.put("ev", new JSONArray(list));

            TSaveBean bean = new TSaveBean();
            bean.setBean(commonBeanObject.toString());
            bean.setUploading(false);
            bean.setSendTime((Long) commonBeanObject.get("st"));

            // When 2000 rows are already stored, one is deleted before this save, so the table
            // stays at 2000 rows.
            long count = liteOrm.queryCount(TSaveBean.class);

            // 超过上限时删除最早的一条
            if (count >= 2000) {
                liteOrm.delete(TSaveBean.class, 1, 1, null);
            }

            liteOrm.save(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
