/*
 * Resends stored batches from the TSaveBean table, up to count per run. Each picked row is flagged
 * uploading and saved before its request goes out, so another run sees the flag and skips it. The
 * response then deletes the row on code 200, or clears the flag so a later run retries it. Rows
 * whose text is not valid JSON are skipped and left in place.
 */
package com.lorvelia.tburiedpoint.runnable;

import com.litesuits.orm.LiteOrm;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tburiedpoint.net.api.TNetApi;
import com.lorvelia.tburiedpoint.net.entity.TSaveBean;
import com.lorvelia.tburiedpoint.net.okhttp.response.TError;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TResponseListener;
import com.lorvelia.tburiedpoint.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 有网时顺带重发库里最早的至多 count 条。发送中的行标记 uploading，不被下一次取出；
 * 服务器接受（200）后删除，否则取消标记留待下次。
 */
public class TDatabaseRunnable implements Runnable {
    private int count;
    private LiteOrm liteOrm;

    /**
     * A count of 0 or less sends nothing. The LiteOrm instance is taken once from the factory
     * here, so a null ORM turns every run into a no-op.
     */
    public TDatabaseRunnable(int count) {
        this.count = count;
        liteOrm = TBuriedPointFactory.getInstance().getLiteOrm();
    }

    @Override
    public void run() {
        if (liteOrm == null || liteOrm.queryCount(TSaveBean.class) == 0) {
            return;
        }
        List<TSaveBean> list = liteOrm.query(TSaveBean.class);
        int sent = 0;
        for (final TSaveBean saveBean : list) {
            // Only rows actually sent count toward the limit; rows that are skipped or fail to
            // parse do not.
            if (sent >= count) {
                break;
            }
            if (saveBean.isUploading()) {
                continue;
            }
            try {
                JSONObject commonBean = new JSONObject(saveBean.getBean());
                saveBean.setUploading(true);
                liteOrm.save(saveBean);
                sent++;
                LogUtils.log("TDatabaseRunnable上报数据：" + commonBean);
                new TNetApi().uploadData(commonBean, new TResponseListener() {
                    @Override
                    public void onResponse(TResponse response) {
                        if (response.getCode() == 200) {
                            liteOrm.delete(saveBean);
                        } else {
                            onErrorResponse(null);
                        }
                    }

                    @Override
                    public void onErrorResponse(TError error) {
                        saveBean.setUploading(false);
                        liteOrm.save(saveBean);
                    }

                    @Override
                    public void onFinalizeResponse() {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
