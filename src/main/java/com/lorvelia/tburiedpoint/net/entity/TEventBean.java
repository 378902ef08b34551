/*
 * Holds one event record; the serialized names come from the SerializedName annotations, while wtt
 * keeps its field name.
 */
package com.lorvelia.tburiedpoint.net.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 一条事件：类型 evt，控件/页面路径 wtt，其 MD5 wid，发生时间 et（毫秒）。
 */
public class TEventBean {
    @SerializedName("evt")
    private String eventType;
    private String wtt;
    @SerializedName("wid")
    private String widgetId;
    @SerializedName("et")
    private long eventTime = System.currentTimeMillis();

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setWtt(String wtt) {
        this.wtt = wtt;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }
}
