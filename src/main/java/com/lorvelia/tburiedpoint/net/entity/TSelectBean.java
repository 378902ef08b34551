/*
 * Holds the selection fields through setters only. With no getters, the values leave only through
 * whatever serializes the object, under the field names as written.
 */
package com.lorvelia.tburiedpoint.net.entity;

/**
 * 圈选请求参数（放在 {"args":...} 里）
 */
public class TSelectBean {
    private String appName;
    private String appVersion;
    private String widgetID;
    private String note;
    private String updateUID;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setWidgetID(String widgetID) {
        this.widgetID = widgetID;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUpdateUID(String updateUID) {
        this.updateUID = updateUID;
    }
}
