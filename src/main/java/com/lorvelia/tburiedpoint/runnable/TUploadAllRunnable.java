package com.lorvelia.tburiedpoint.runnable;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tburiedpoint.manager.TCountManager;
import com.lorvelia.tburiedpoint.net.api.TNetApi;
import com.lorvelia.tburiedpoint.net.entity.TCloneableJsonObject;
import com.lorvelia.tburiedpoint.net.entity.TSaveBean;
import com.lorvelia.tburiedpoint.net.okhttp.response.TError;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponseListener;
import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tburiedpoint.util.ListUtils;
import com.lorvelia.tburiedpoint.util.LogUtils;
import com.lorvelia.tburiedpoint.util.TNetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Re-sends every stored TSaveBean record that is not already being sent. A record is deleted
 * after a 200 response and written back otherwise, so it stays queued until a run succeeds.
 */
public class TUploadAllRunnable implements Runnable {

    private LiteOrm liteOrm;

    public TUploadAllRunnable() {
        liteOrm = TBuriedPointFactory.getInstance().getLiteOrm();
    }

    @Override
    public void run(){
        try {
            if (liteOrm == null) {
                return;
            }
            // Events still queued in memory are saved first, so they go out with the stored rows.
            if (!TCountManager.list.isEmpty()) {
                TCloneableJsonObject commonBean = new TCloneableJsonObject(new Gson().toJson(
                        TNetUtils.generateCommonBean(CommonUtils.getContext())));
                new TSaveRunnable(commonBean, ListUtils.deepCopyJsonObject(TCountManager.list)).run();
                TCountManager.list.clear();
            }
            // Counting first skips loading the whole table when nothing is stored.
            long count = liteOrm.queryCount(TSaveBean.class);
            LogUtils.log("count：" + count);

            if (count > 0) {
                List<TSaveBean> list = liteOrm.query(TSaveBean.class);
                // A record whose text is not valid JSON throws out of this loop, so the records
                // after it wait for a later run.
                // A record another upload is still sending is skipped; the one sent here is marked
                // until its answer deletes it or writes it back unmarked.
                for (TSaveBean saveBean : list) {
                    if (saveBean.isUploading()) {
                        continue;
                    }
                    JSONObject commonBean = new JSONObject(saveBean.getBean());
                    saveBean.setUploading(true);
                    liteOrm.save(saveBean);
                    doUploadDataRequest(commonBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doUploadDataRequest(final JSONObject commonBean) {
        if (commonBean == null) {
            return;
        }

        LogUtils.log("TUploadAllRunnable上报数据：" + commonBean.toString());

        new TNetApi().uploadData(commonBean, new TResponseListener() {
            @Override
            public void onResponse(TResponse response) {
                // Only code 200 counts as delivered. Any other code, like a transport error, keeps
                // the record.
                if (response.getCode() == 200) {
                    uploadSuccess(commonBean);
                } else {
                    uploadFailure(commonBean);
                }
            }

            @Override
            public void onErrorResponse(TError error) {
                uploadFailure(commonBean);
            }

            @Override
            public void onFinalizeResponse() {

            }
        });
    }

    private void uploadSuccess(JSONObject bean) {
        if (liteOrm == null) {
            return;
        }

        LogUtils.log("上报成功");

        try {
            // The row to delete is described only by its JSON text and the "st" send time. A
            // missing "st" throws JSONException, which is printed, and nothing is deleted.
            TSaveBean saveBean = new TSaveBean();
            saveBean.setBean(bean.toString());
            saveBean.setSendTime((Long) bean.get("st"));
            liteOrm.delete(saveBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadFailure(JSONObject bean) {
        if (liteOrm == null) {
            return;
        }

        LogUtils.log("上报失败");

        try {
            TSaveBean saveBean = new TSaveBean();
            saveBean.setBean(bean.toString());
            // Written back as not uploading, so the next run picks it up again.
            saveBean.setUploading(false);
            saveBean.setSendTime((Long) bean.get("st"));
            liteOrm.save(saveBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
