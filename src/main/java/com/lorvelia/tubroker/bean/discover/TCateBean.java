/*
 * Holds one classify entry with an id, city id, name, jumpUrl and logUrl, all strings set through
 * get/set pairs that accept null.
 */
package com.lorvelia.tubroker.bean.discover;

public class TCateBean {

    /**
     * As a string id, "12" and "012" are different values under equals.
     */
    private String classifyId;
    /**
     * Shares the String type of cityId in TBaseStoreInfoBean, so the two compare directly with
     * equals.
     */
    private String cityId;
    private String classifyName;
    private String jumpUrl;
    private String logUrl;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }
}
