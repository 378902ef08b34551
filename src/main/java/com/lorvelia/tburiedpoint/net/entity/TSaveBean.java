/*
 * One stored batch, keyed by its send time. BY_MYSELF means the key is never generated, so
 * setSendTime must be called before the row is first saved.
 */
package com.lorvelia.tburiedpoint.net.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 存库待发的一次上报：整段 JSON 文本，以其发送时间 st 为主键（删除与写回都按 st 找到这一行）。
 */
public class TSaveBean {
    @PrimaryKey(AssignType.BY_MYSELF)
    private long sendTime;
    /**
     * The batch's full JSON text, parsed again when it is resent.
     */
    private String bean;
    /**
     * 正在发送中的行不被再次取出
     */
    private boolean uploading;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
